/*
 * Slide-up panel anchored to the bottom and bound to a text view. initView inflates the subclass
 * layout into this view and looks for a host ScrollView by id, first in the parent activity and
 * then in the bound activity. It then wires taps on the popup root and the second button to hide,
 * and the first button to dismiss. Setup is skipped unless the activity, text view and delegate
 * are non-null, getViewResId is non-negative and both the scroll view and the main dock view are
 * found; a completed setup ends by hiding the panel. hide clears showing, runs onBeforeHide,
 * reports to the delegate and makes the view invisible; dismiss adds the onDismissed hook. The
 * getters report window y-coordinates.
 */
package com.renmevo.common.ui.slidePopupView;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.HashMap;

public class SFSlidePopupView extends LinearLayout{
	protected LSUIBaseActivity bindParent;
	protected View contentView;
	protected SlidePopupDelegate delegate;
	protected Button firstButton;
	protected LinearLayout buttonBar;
	/**
	 * Handed to the delegate in hide as the popup that was hidden.
	 */
	protected SFSlidePopupView owner = this;
	protected ScrollView scrollView;
	/**
	 * Passed to the delegate on every hide, together with the text view.
	 */
	protected HashMap attributes = new HashMap();
	protected TextView textView;
	protected Activity parentActivity;

	protected int mode = 0;
	protected boolean showing;
	protected Button secondButton;
	
	public SFSlidePopupView(LSUIBaseActivity activity, View textView, SlidePopupDelegate delegate) {
		super(activity);
		this.bindParent = activity;
		// The view passed in must be a TextView, or this cast throws.
		this.textView = (TextView)textView;
		this.delegate = delegate;
	}
	public void onLoad()
	{
	}
	protected int getViewResId(){
		// The default -1 makes initView do nothing; subclasses return a real layout id.
		return -1;
	}
	public void initView(){
		if (bindParent != null && textView != null && delegate != null){
			int viewResId = getViewResId();
			if (viewResId >= 0){
				// Attaching to this view makes the layout's views children of this LinearLayout,
				// so the findViewById calls below search them.
				LayoutInflater.from(bindParent).inflate(viewResId, this, true);
				
				try{
					// Exceptions are ignored so the lookup falls back to the bound activity's own
					// views.
					parentActivity = bindParent.getParent();
				}
				catch(Exception e){
				}
				if (parentActivity != null)
					scrollView = (ScrollView)parentActivity.findViewById(R.id.ls_common_slide_popup);				
				if (scrollView == null)
					scrollView = (ScrollView)bindParent.findViewById(R.id.ls_common_slide_popup);
				if (scrollView != null){
					// Searched from the root of the whole hierarchy, not only this view's
					// children.
					contentView = getRootView().findViewById(R.id.ls_layout_main_dock);
					if (contentView != null){
						scrollView.setVerticalScrollBarEnabled(false);
						// The inflated layout must contain this id; a tap anywhere on it hides the
						// panel.
						LinearLayout root = (LinearLayout)findViewById(R.id.ls_linearlayout_popup_root);
						root.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								hide();
							}
						});
						buttonBar = (LinearLayout)findViewById(R.id.ls_linearlayout_popup_slide_bar);
						// The button bar is optional, but when present both buttons must exist.
						if (buttonBar != null){
							firstButton = (Button)findViewById(R.id.ls_common_slide_popup_button1);
							firstButton.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View view) {
									// The first button also runs onDismissed; the second only
									// hides.
									dismiss();
								}
							});
							secondButton = (Button)findViewById(R.id.ls_common_slide_popup_button2);
							secondButton.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View view) {
									hide();
								}
							});
						}
						setGravity(Gravity.BOTTOM);
						
						// Starts hidden, which also notifies the delegate once during setup.
						hide();
					}
				}
			}
		}
		
	}

	protected void onBeforeHide(){
	}
	protected void onReset(){
		
	}

	public void dismiss(){
		hide();
		onDismissed();
	}
	
	protected void onDismissed(){
		
	}
	
	public void hide(){
		showing = false;
		onBeforeHide();
		// delegate must be non-null; initView checks this, but hide can also be called directly.
		delegate.onPopupHidden(owner, textView, attributes);
		// INVISIBLE keeps the view's layout space, unlike GONE.
		setVisibility(View.INVISIBLE);
	}
	
	public LSUIBaseActivity getBindParent(){
		return bindParent;		
	}
	public int getContentViewY(){
		int location[] = new int[2];
		// contentView is set only by a completed initView; before that this call throws. Index 1
		// of the location array holds y.
		contentView.getLocationInWindow(location);
		return location[1];
	}
	public int getRootScrollViewResId(){
		return -1;
	}
	public int getScrollViewY(){
		int location[] = new int[2];
		scrollView.getLocationInWindow(location);
		return location[1];
	}
	public ScrollView getSvRoot(){		
		return scrollView;
	}
	
	
	public int getTextViewParentHeight(){
		View p = (View)textView.getParent();
		// Measured height is 0 until the parent has been measured.
		return p != null ? p.getMeasuredHeight() : 0;
	}
	public int getTextViewParentY(){
		View p = (View)textView.getParent();
		int location[] = new int[2];
		if (p != null){
			p.getLocationInWindow(location);
			return location[1];
		}
		// With no parent, 0 is returned instead of a position.
		return 0;
	}
	public int getTextViewY(){
		int location[] = new int[2];
		textView.getLocationInWindow(location);
		return location[1];
	}
}

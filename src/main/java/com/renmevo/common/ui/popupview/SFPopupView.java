/*
 * Wraps a subclass layout in a focusable PopupWindow anchored to a bar view. Callers set the bar
 * view, the direction and the delegate, then call show(), which places the window and tells the
 * delegate. Every close, whether from a tap on the panel, dismiss() or an outside touch, reaches
 * onDismiss, which runs the onDismissed hook and then tells the delegate.
 */
package com.renmevo.common.ui.popupview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

/**
 * Popup panel attached to a bar: it opens below the bar (from top) or above it (from bottom), over
 * the bar itself when the bar height is ignored, and closes on a tap outside it.
 */
public class SFPopupView extends FrameLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
    protected LSUIBaseActivity activity;
    protected ViewGroup barView;
    protected PopupMenuDelegate delegate;
    protected SFPopupViewShowDirection showDirection = SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop;
    protected boolean ignoreBarViewHeight;
    private PopupWindow popup;

    /** Builds the content from getContentViewResID, so the subclass views can be looked up at once. */
    public SFPopupView(LSUIBaseActivity activity) {
        super(activity);
        this.activity = activity;
        // This runs from the constructor before subclass fields are set, so an override must
        // return a constant and must not read subclass fields.
        LayoutInflater.from(activity).inflate(getContentViewResID(), this, true);
        setOnClickListener(this);
        popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
    }

    /**
     * Subclasses must return their layout here; the base value names no layout.
     */
    public int getContentViewResID() {
        return -1;
    }

    public void show() {
        // With ignoreBarViewHeight set, the bar's own height shifts the panel so it covers the
        // bar; otherwise 0 places it beside the bar.
        int barHeight = ignoreBarViewHeight ? barView.getHeight() : 0;
        if (showDirection == SFPopupViewShowDirection.SFPopupViewShowDirectionFromBottom) {
            int[] location = new int[2];
            barView.getLocationInWindow(location);
            // Gap from the window bottom to the bar's top edge, less barHeight. With a root 1920
            // tall and a bar 120 tall at y 1800, this gives 120 and the panel sits on the bar;
            // with the height ignored it gives 0 and the panel covers the bar.
            int fromBottom = barView.getRootView().getHeight() - location[1] - barHeight;
            popup.showAtLocation(barView, Gravity.BOTTOM | Gravity.LEFT, 0, fromBottom);
        } else {
            // The negative offset lifts the dropdown from the bar's bottom edge to its top.
            popup.showAsDropDown(barView, 0, -barHeight);
        }
        if (delegate != null) {
            delegate.onPopupViewShown(this);
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // This also runs for outside touches that never go through dismiss(); the subclass hook
        // runs before the delegate.
        onDismissed();
        if (delegate != null) {
            delegate.onPopupViewDismissed(this);
        }
    }

    public void onDismissed() {
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public PopupMenuDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(PopupMenuDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Must be set before show(), which reads the bar's size and position.
     */
    public void setBarView(ViewGroup barView) {
        this.barView = barView;
    }

    public void setShowDirection(SFPopupViewShowDirection showDirection) {
        this.showDirection = showDirection;
    }

    public void setIgnoreBarViewHeight(boolean ignoreBarViewHeight) {
        this.ignoreBarViewHeight = ignoreBarViewHeight;
    }
}

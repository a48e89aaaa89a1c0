/*
 * A KeyboardView that draws every key itself rather than calling the default drawing. Each key is
 * clipped to its rectangle, filled with one of two drawables chosen by its first key code, and
 * given a centered label or icon. Both drawables are loaded once in the constructor, and each
 * takes the key's current drawable state so that pressed keys are drawn in their pressed form.
 */
package com.renmevo.common.ui.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;

import java.util.List;

public class SFKeyboardView extends KeyboardView {
	private Resources resources;
	private Drawable specialKeyDrawable;
	private Drawable keyDrawable;
	
	public SFKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawables(context);
	}

	public SFKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDrawables(context);
		
	}
	
	private void loadDrawables(Context context) {
		resources = context.getResources();
		specialKeyDrawable = resources.getDrawable(R.drawable.calc_type2);
		keyDrawable = resources.getDrawable(R.drawable.calc_type4);
	}

	@Override	
	public void onDraw(Canvas canvas) {
		List<Key> keys = getKeyboard().getKeys();
        for (Key key : keys) {
        	canvas.save();
        	// A top-row key, at y 0, starts its clip rectangle and label baseline one pixel lower,
        	// while other rows use key.y unchanged.
        	int baseLineY = (key.y == 0) ? 1 : 0;
        	int y1 = key.y + baseLineY;
        	Rect keyRect = new Rect(key.x, y1, key.x + key.width, key.y + key.height);
            canvas.clipRect(keyRect);
            
            int keyCode = 0;
            // A key without codes gets -1 and is drawn with no background, but it still gets its
            // label or icon.
            if(key.codes == null || key.codes.length == 0){
            	keyCode = -1;
            }else{
            	keyCode = key.codes[0];          
            }
            
            // operator and clear keys use the special background
            if(keyCode == 156
            		|| keyCode == 157
            		|| keyCode == 28) { 
                // Codes 156, 157 and 28 are the codes SFCalcEditText treats as minus, plus and
                // clear, and every other key with a code uses keyDrawable.
                specialKeyDrawable.setState(key.getCurrentDrawableState());
                specialKeyDrawable.setBounds(keyRect);
                specialKeyDrawable.draw(canvas);
            } else if((-1 != keyCode)) {
                keyDrawable.setState(key.getCurrentDrawableState());
                keyDrawable.setBounds(keyRect);
                keyDrawable.draw(canvas);
            } else if(Keyboard.KEYCODE_DONE == keyCode) {
            	return;
            }
            
            // Label text is 50 px, centered horizontally, in the font_choicable color.
            Paint keyPaint = new Paint();
            keyPaint.setAntiAlias(true);
            keyPaint.setTextAlign(Align.CENTER);
            keyPaint.setTextSize(50);
            keyPaint.setColor(resources.getColor(R.color.font_choicable));
            
            if(key.label != null){
                // The baseline sits (height + textSize - descent) / 2 below y1: for a 100 px key,
                // 50 px text and a descent of 12, that is 69 px down.
                canvas.drawText(key.label.toString(),   
                		key.x + key.width / 2,  
                        (key.height + keyPaint.getTextSize() - keyPaint.descent()) / 2 + y1, keyPaint);  
            } else if(key.icon != null) {
            	int iconWidth = key.icon.getIntrinsicWidth();
            	int iconHeight = key.icon.getIntrinsicHeight();
            	// Icons are centered at their intrinsic size, so a 40 px icon in a 100 px wide key
            	// starts 30 px in from key.x.
            	int left = key.x + (key.width - iconWidth) / 2;
            	int top = y1 + (key.height - iconHeight) / 2;
                key.icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                key.icon.draw(canvas);
            }
            // Restoring removes this key's clip before the next key is drawn.
            canvas.restore();
        }
	}
}

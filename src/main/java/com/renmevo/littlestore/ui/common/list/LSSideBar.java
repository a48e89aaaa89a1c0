/*
 * A vertical index strip that draws 28 evenly spaced labels: an asterisk, A to Z, then a hash. A
 * touch's y position is turned into a label index, and each time that index changes, the label
 * goes to the registered listener and to an optional overlay TextView. Releasing the touch clears
 * the selection and hides the overlay. selectedIndex is shared between touch handling and onDraw.
 */
package com.renmevo.littlestore.ui.common.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renmevo.littlestore.R;

public class LSSideBar extends View {

    /**
     * This order sets both the drawing order from top to bottom and the index that touch positions
     * map to.
     */
    public static String[] LETTERS = new String[]{"*",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"
    };

    private TextView overlayText;
    private OnLetterChangedListener letterChangedListener;

    //显示字母列表中的某行
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    public LSSideBar(Context context) {
        super(context);
    }

    public LSSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final OnLetterChangedListener listener = letterChangedListener;
        // Scales y by the label count. With height 560 and y 100, 100 / 560 * 28 = 5.0, so the
        // index is 5, which is E. Indexes below 0 or at or past 28 are ignored further down.
        final int indexThisLetter = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (overlayText != null) {
                    overlayText.setVisibility(INVISIBLE);
                }
                break;
            default:
                // A callback fires only when the index changes, so moving within one label's band
                // does not repeat it.
                if (oldIndex != indexThisLetter) {
                    if (indexThisLetter >= 0 && indexThisLetter < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[indexThisLetter]);
                        }
                        if (overlayText != null) {
                            overlayText.setText(LETTERS[indexThisLetter]);
                            overlayText.setVisibility(VISIBLE);
                        }

                        selectedIndex = indexThisLetter;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();
        final int width = getWidth();
        // Integer division: with height 560 each label band is 20 pixels, and leftover pixels
        // below the last band stay empty.
        final int singleHeight = height / LETTERS.length;

        setBackgroundResource(R.drawable.lszb_index);
        getBackground().setAlpha(100);

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#3399ff"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == selectedIndex) {
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of band i, so with 20-pixel bands i = 0 draws at y
            // 20 and i = 5 at y 120.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears every paint setting, which is why all of them are set again at the top
            // of each pass.
            paint.reset();
        }
    }


    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener onTouchingLetterChangedListener) {
        this.letterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView overlayText) {
        this.overlayText = overlayText;
    }

}

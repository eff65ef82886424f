/*
 * A touch listener that treats an ACTION_DOWN on the right compound drawable of an EditText, with
 * a 10-pixel slop, as a tap and hands it to onDrawableTouched.
 */
package ru.pelraro.cloud.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class DrawableClickListener implements View.OnTouchListener {

    private int touchSlop = 10;
    Drawable drawable;
    public DrawableClickListener(EditText et) {
        // The array is left, top, right, bottom, so index 2 is the right drawable; it is captured
        // once, and a drawable set later is not seen.
        Drawable[] dwArray = et.getCompoundDrawables();
        if(dwArray != null && dwArray.length == 4) {
            drawable = dwArray[2];
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect bounds = drawable.getBounds();
            // For example, with a view width of 400, a drawable width of 48 and right padding of
            // 16, x must fall between 342 and 394.
            if (x >= (v.getWidth() - bounds.width() - touchSlop) && x <= (v.getWidth() - v.getPaddingRight() + touchSlop) && y >= (v.getPaddingTop() - touchSlop) && y <= ((v.getHeight() - v.getPaddingBottom()) + touchSlop)) {
                return onDrawableTouched(event);
            }
        }
        // Returning false lets the view handle the event normally.
        return false;
    }
    public abstract boolean onDrawableTouched(final MotionEvent event);
}

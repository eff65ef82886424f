package ru.pelraro.cloud.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch listener for a text field whose right compound drawable is a clear button: a touch that
 * ends on that drawable is handed to onClearTouch, every other touch is left to the field.
 */
public abstract class EditTextTouchListener implements View.OnTouchListener {

    private static final int DRAWABLE_RIGHT = 2;

    private final EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        Drawable clear = editText.getCompoundDrawables()[DRAWABLE_RIGHT];
        if (clear == null) {
            return false;
        }
        int clearStart = editText.getWidth() - editText.getPaddingRight() - clear.getBounds().width();
        if (event.getX() >= clearStart) {
            return onClearTouch(event);
        }
        return false;
    }

    /**
     * Called when a touch ends on the clear drawable; returns whether the touch was consumed.
     */
    public abstract boolean onClearTouch(MotionEvent event);
}

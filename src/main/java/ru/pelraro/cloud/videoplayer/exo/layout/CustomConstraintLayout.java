/*
 * A ConstraintLayout that asks a TouchInterceptHelper, attached once XML inflation finishes,
 * whether to take each touch event from its children; when the helper declines, default
 * interception applies.
 */
package ru.pelraro.cloud.videoplayer.exo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import touch.TouchInterceptHelper;

/**
 * Лейаут, перехватывающий тач через помощник
 */
public class CustomConstraintLayout extends ConstraintLayout {
    private TouchInterceptHelper touchHelper = new TouchInterceptHelper();

    public CustomConstraintLayout(Context context) {
        super(context);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only reached from onFinishInflate, so a layout built in code rather than inflated is never
     * attached.
     */
    private void setupTouchHelper() {
        touchHelper.attach(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The helper is not attached in layout editor previews.
        if (isInEditMode())
            return;

        setupTouchHelper();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true gives this layout the gesture, cancelling it for children.
        if(touchHelper.shouldIntercept(event))
            return true;

        return super.onInterceptTouchEvent(event);
    }
}

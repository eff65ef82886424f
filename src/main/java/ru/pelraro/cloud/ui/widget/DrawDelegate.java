package ru.pelraro.cloud.ui.widget;

import android.graphics.Canvas;

/**
 * Host views call draw after their own content and onMeasure after measuring.
 */
public interface DrawDelegate {
    void draw(Canvas canvas);

    boolean contains(float x, float y);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int measuredWidth, int measuredHeight);

    /** A tap at (x, y) in the host view's coordinates; true when the delegate consumed it. */
    boolean handleTap(float x, float y);

}

/*
 * An image view that lets other objects paint over it: each DrawDelegate added is drawn after the
 * image on every draw pass, in the order added, and every measure pass reports to MeasureHooks
 * once the view's own measuring is done.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import measure.MeasureHooks;

public class ImageViewWIthDrawDelegates extends AppCompatImageView implements DrawDelegateHost {

    /**
     * Kept in insertion order; the same delegate may be added twice, and removal drops only its
     * first occurrence.
     */
    private List<DrawDelegate> delegates = new ArrayList<>();

    public ImageViewWIthDrawDelegates(Context context) {
        super(context);
    }

    public ImageViewWIthDrawDelegates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWIthDrawDelegates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addDrawDelegate(DrawDelegate drawDelegate) {
        delegates.add(drawDelegate);
    }

    @Override
    public DrawDelegate getDrawDelegate(int index) {
        return delegates.get(index);
    }

    @Override
    public void removeDrawDelegate(DrawDelegate drawDelegate) {
        delegates.remove(drawDelegate);
    }

    @Override
    public int getDelegateCount() {
        return delegates.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Image first, so delegates paint on top of it; the list must not change during this loop
        // or the for-each iterator throws.
        super.onDraw(canvas);
        for (DrawDelegate delegate : delegates) {
            delegate.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super, so the measured size is already set when the hook fires.
        MeasureHooks.onMeasured();
    }
}

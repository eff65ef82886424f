/*
 * Extends SubsamplingScaleImageView to host a list of DrawDelegates. Each delegate draws over the
 * image after the base draw, in the order added. Each also receives the measured size after the
 * base measure. Delegates can only be added, not removed, and are read back by index.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;

public class SubsamplingScaleImageViewWIthDrawDelegate extends SubsamplingScaleImageView implements DelegateContainer {
    private List<DrawDelegate> delegates = new ArrayList<>();

    public SubsamplingScaleImageViewWIthDrawDelegate(Context context) {
        super(context);
    }

    public SubsamplingScaleImageViewWIthDrawDelegate(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public int getDelegateCount() {
        return delegates.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so delegates paint on top of it.
        super.onDraw(canvas);
        for (DrawDelegate delegate : delegates) {
            delegate.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is read after super.onMeasure so delegates get the final measured values as
        // well as the raw specs.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        for (DrawDelegate delegate : delegates) {
            delegate.onMeasure(widthMeasureSpec, heightMeasureSpec, w, h);
        }
    }

    @Override
    public void addDelegate(DrawDelegate delegate) {
        delegates.add(delegate);
    }

    @Override
    public DrawDelegate getDelegate(int i) {
        // Throws IndexOutOfBoundsException for i outside 0 to getDelegateCount() minus 1.
        return delegates.get(i);
    }

}

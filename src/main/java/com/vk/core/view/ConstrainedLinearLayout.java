/*
 * Limits the width and height a LinearLayout is offered during measurement to maximums read from
 * XML attributes. The two attribute-aware constructors fill maxWidth and maxHeight through
 * readStyleAttributes. Without those attributes both limits stay at Integer.MAX_VALUE, so the
 * layout measures like a plain LinearLayout. onMeasure rewrites only bounded measure specs and
 * then hands them to LinearLayout's own measuring.
 */
package com.vk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import resources.StyleableAttributes;

/**
 * LinearLayout which allow to set max possible dimension
 */
public class ConstrainedLinearLayout extends LinearLayout {
    /**
     * Both limits are in pixels. Integer.MAX_VALUE means no limit, because Math.min against it
     * leaves any spec size as it is.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    /**
     * This constructor reads no attributes, so both limits keep their Integer.MAX_VALUE defaults.
     */
    public ConstrainedLinearLayout(Context context) {
        super(context);
    }

    public ConstrainedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs, 0);
    }

    public ConstrainedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
    }

    /**
     * Читает атрибуты стиля (включая defStyleAttr, если указан) и
     * настраивает View соответствующим образом.
     */
    private void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        if(attrs != null) {
            // defStyleAttr lets a theme attribute supply the limits, and a limit set nowhere falls
            // back to Integer.MAX_VALUE.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.constrainedLinearLayout, defStyleAttr, 0);

            try {
                maxWidth = a.getDimensionPixelSize(StyleableAttributes.constrainedLinearLayoutMaxWidth, Integer.MAX_VALUE);
                maxHeight = a.getDimensionPixelSize(StyleableAttributes.constrainedLinearLayoutMaxHeight, Integer.MAX_VALUE);
            } finally {
                // Recycling in finally returns the TypedArray even if reading a dimension throws.
                a.recycle();
            }

        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int finalWidthMeasureSpec = widthMeasureSpec;
        int finalHeightMeasureSpec = heightMeasureSpec;

        // UNSPECIFIED specs pass through untouched. AT_MOST or EXACTLY sizes are cut to the limit,
        // so AT_MOST 1000 with maxWidth 600 becomes AT_MOST 600.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth);
            // OR-ing works because the mode lives in the top two bits, and the clamped size is
            // never above the incoming size, so it fits in the lower bits.
            finalWidthMeasureSpec = width | MeasureSpec.getMode(widthMeasureSpec);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
            finalHeightMeasureSpec = height | MeasureSpec.getMode(heightMeasureSpec);
        }
        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
    }

}

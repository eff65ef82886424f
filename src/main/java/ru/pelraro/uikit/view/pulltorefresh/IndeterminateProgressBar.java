/*
 * A view group that paints an indeterminate progress animation through a ProgressDrawer it owns,
 * on top of its own background. The constructor reads four colors from styled attributes, falling
 * back to the ProgressColors defaults, and hands them to the drawer. onLayout sizes the drawer to
 * the view's measured size, draw paints the drawer after the normal view drawing, and setLoadState
 * starts or stops the drawer.
 */
package ru.pelraro.uikit.view.pulltorefresh;

import uikitresources.ProgressColors;
import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class IndeterminateProgressBar extends ViewGroup {

    private final ProgressDrawer progressDrawer = new ProgressDrawer(this);

    private boolean loadState;

    public IndeterminateProgressBar(Context context) {
        this(context, null);
    }

    public IndeterminateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.IndeterminateProgressBar, 0, 0);
        if (a != null) {
            int backgroundColor = a.getInt(Styleable.IndeterminateProgressBar_backgroundColor,
                    ProgressColors.defaultBackground);
            int middleColor1 = a.getInt(Styleable.IndeterminateProgressBar_middleColor1, ProgressColors.defaultMiddle1);
            int middleColor2 = a.getInt(Styleable.IndeterminateProgressBar_middleColor2, ProgressColors.defaultMiddle2);
            int cycleColor = a.getInt(Styleable.IndeterminateProgressBar_cycleColor,
                    ProgressColors.defaultCycle);

            // The background color also becomes the view's own background, so the area outside the
            // drawer's strokes matches it.
            setBackgroundColor(backgroundColor);
            // Recycling before setColors is fine because all four colors are already copied into
            // local ints.
            a.recycle();
            progressDrawer.setColors(backgroundColor, middleColor1, middleColor2, cycleColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the progress appears above the background and any children.
        progressDrawer.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = getMeasuredWidth();
        int childHeight = getMeasuredHeight();
        // Bounds start at the origin because the drawer paints in this view's local coordinates,
        // covering the whole measured area.
        progressDrawer.setBounds(0, 0, childWidth, childHeight);

    }

    public void setLoadState(boolean state) {
        // Repeated calls with the current state are ignored, so start or stop is never issued
        // twice in a row.
        if (loadState != state) {
            loadState = state;
            if (state) {
                progressDrawer.start();

            } else {
                progressDrawer.stop();
            }

        }
    }
}

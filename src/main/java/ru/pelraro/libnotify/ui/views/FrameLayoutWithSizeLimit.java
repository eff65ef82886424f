/*
 * Limits its own height to a fraction of its parent's height by listening for the parent's layout
 * changes for as long as it is attached to a window. The ratio comes from an XML attribute. A pass
 * only ever lowers layout height to a fixed pixel value, so after a cap the view does not grow
 * back when the parent gets taller.
 */
package ru.pelraro.libnotify.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.Styleable;

public class FrameLayoutWithSizeLimit extends FrameLayout implements View.OnLayoutChangeListener {

    private float heightRatio;

    public FrameLayoutWithSizeLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, Styleable.frameLayoutWithSizeLimit, 0, 0);
        // Defaults to -1 when unset, which leaves the height uncapped.
        heightRatio = styledAttrs.getFloat(Styleable.frameLayoutWithSizeLimitHeightRatio, -1);
        styledAttrs.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a View parent can take a layout change listener.
        if (getParent() instanceof View) {
            ((View) getParent()).addOnLayoutChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed from the same parent it was added to on attach, before super
        // runs.
        if (getParent() instanceof View) {
            ((View) getParent()).removeOnLayoutChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    // Shrinks this view when it is taller than the parent's height times heightRatio.
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final int currentHeight = getHeight();
        final int maxHeight = (int) (v.getHeight() * heightRatio);
        // Example: with the parent 1000 px tall and a ratio of 0.6, maxHeight is 600; an 800 px
        // view gets height 600. With the default -1, maxHeight is negative, and the ratio check
        // skips the cap.
        if (heightRatio >= 0 && maxHeight < currentHeight) {
            final ViewGroup.LayoutParams params = getLayoutParams();
            params.height = maxHeight;
            // setLayoutParams requests a new layout so the cap takes effect.
            setLayoutParams(params);
        }
    }

}

/*
 * onMeasure measures each child once and decides from the summed widths plus gaps whether they fit
 * in one row. The height is then the tallest child, or the stacked sum plus vertical gaps.
 * onLayout repeats the width test on the measured sizes. Children that fit get FrameLayout's own
 * placement. Otherwise each child is centered horizontally and placed below the previous one.
 * Spacing values come from styled attributes, with dimension resources as fallbacks.
 */
package ru.pelraro.uikit.view;

import uikitresources.Dimens;
import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lays children out in one row when they fit the width, otherwise stacks them vertically centered.
 */
public class FlexFrameLayout extends FrameLayout {

    /**
     * Horizontal gap between adjacent children. The fit test subtracts it childCount - 1 times.
     */
    private int spacing;
    /**
     * Gap inserted between children in the stacked layout, both in the height sum and in onLayout.
     */
    private int verticalSpacing;

    public FlexFrameLayout(final Context context) {
        super(context);
        // attrs is null here, so both spacings come from the Dimens fallback resources.
        readAttributes(context, null);
    }

    public FlexFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private boolean fitsWidth(final int availableWidth) {
        // Example: three children 100px wide, spacing 10, available width 320 gives 300 <= 300, so
        // they fit. With no children, the sum 0 is compared against available + spacing.
        return getChildrenMeasuredWidthSum() <= availableWidth - spacing * (getChildCount() - 1);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.FLEX_FRAME_LAYOUT, 0, 0);
            // When a layout attribute is absent, the value falls back to the dimension resource.
            spacing = a.getDimensionPixelSize(Styleable.FLEX_FRAME_LAYOUT_SPACING, context.getResources().getDimensionPixelSize(Dimens.FLEX_SPACING));
            verticalSpacing =
                    a.getDimensionPixelSize(Styleable.FLEX_FRAME_LAYOUT_VERTICAL_SPACING, context.getResources().getDimensionPixelSize(Dimens.FLEX_VERTICAL_SPACING));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private int getChildrenMeasuredWidthSum() {
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        return totalWidth;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int padLeft = getPaddingLeft();
        final int padTop = getPaddingTop();
        // This is the width inside the horizontal padding.
        final int availableWidth = getMeasuredWidth() - getPaddingRight() - padLeft;
        if (fitsWidth(availableWidth)) {
            // FrameLayout positions each child by its own gravity and margins; this class adds no
            // side-by-side offsets.
            super.onLayout(changed, l, t, r, b);
        } else {
            // The horizontal center of the padded area. Example: padLeft 16 and availableWidth 300
            // give 166, so a 100px child starts at 116.
            final int baseHorOffset = padLeft + availableWidth / 2;
            int verticalPadding = padTop;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final int horizontalPadding = baseHorOffset - child.getMeasuredWidth() / 2;
                child.layout(horizontalPadding, verticalPadding,
                        horizontalPadding + child.getMeasuredWidth(),
                        verticalPadding + child.getMeasuredHeight());
                // The next child starts below this one plus verticalSpacing. Child margins are not
                // added.
                verticalPadding += child.getMeasuredHeight() + verticalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        boolean fitsWidth = true;
        int totalHeight = 0;
        int totalWidth = 0;
        int maxHeight = 0;

        for (int childIdx = 0; childIdx < childCount; childIdx++) {
            final View child = getChildAt(childIdx);
            // Each child is measured against the full width spec with nothing marked as used, so a
            // single child may take the whole width.
            measureChildWithMargins(child, widthMeasureSpec, 0, 0, 0);
            totalWidth += child.getMeasuredWidth();
            // Once false, the flag stays false. Widths only add up, so this matches testing the
            // final sum.
            fitsWidth = fitsWidth && (totalWidth <= maxWidth - spacing * (childCount - 1));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalHeight += child.getMeasuredHeight();
        }
        if (!fitsWidth) {
            // Example: heights 40 and 50 with verticalSpacing 8 give 98.
            totalHeight += verticalSpacing * (childCount - 1);
        } else {
            totalHeight = maxHeight;
        }
        // Passes a measure spec as the height value, so the EXACTLY mode bits are added to
        // totalHeight; vertical padding is added as well.
        setMeasuredDimension(maxWidth,
                MeasureSpec.makeMeasureSpec(totalHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }
}

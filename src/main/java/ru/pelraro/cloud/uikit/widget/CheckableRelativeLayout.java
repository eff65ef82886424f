/*
 * A RelativeLayout that carries a checked state, pushes it to each Checkable descendant found
 * after inflation, and adds state_checked to its drawable state so selectors can react.
 * Descendants are gathered once in onFinishInflate, and setChecked and toggle both go through
 * applyChecked.
 */
package ru.pelraro.cloud.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    protected List<Checkable> checkables = new ArrayList<>(1);
    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A depth-first search that stops at any Checkable child, so a Checkable group's own children
     * are not added; entries are appended without a duplicate check.
     */
    protected void collectCheckables(ViewGroup group) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                Checkable checkable = (Checkable) child;
                checkables.add(checkable);
            } else if (child instanceof ViewGroup) {
                collectCheckables((ViewGroup) child);
            }
        }
    }

    public void applyChecked(boolean checked, boolean force) {
        // Does nothing when the state is unchanged unless force is true; for example, when already
        // checked, applyChecked(true, true) still sends true to each child.
        if (this.checked != checked || force) {
            this.checked = checked;
            for (Checkable checkable : checkables) {
                checkable.setChecked(checked);
            }
            // Rebuilds the drawable state through onCreateDrawableState below.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into this
        // array and needs room for it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checked});
        }
        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only views present at inflation are collected; children added later do not follow the
        // checked state.
        collectCheckables(this);
    }

    @Override
    public void setChecked(boolean checked) {
        applyChecked(checked, false);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

/*
 * A RelativeLayout that is itself Checkable: it keeps its own checked flag and copies each change
 * to the Checkable descendants it gathered once after inflation. Each change refreshes the
 * drawable state, adding state_checked when checked so selectors on the layout react.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** RelativeLayout, delegating check and state function to checkable views it contains. */

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private boolean checked = false;

    /**
     * Filled only in onFinishInflate, so children added later are not updated.
     */
    protected List<Checkable> checkables = new ArrayList<Checkable>(1);

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so children are not re-set and the drawable state
        // is not refreshed.
        if (this.checked != checked) {
            this.checked = checked;
            for (Checkable c : checkables) {
                c.setChecked(checked);
            }
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checked});
        }
        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children exist, which the collection needs.
        collectCheckables(this);
    }

    private void collectCheckables(ViewGroup parent) {
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            final View child = parent.getChildAt(i);
            // A Checkable child is not searched further, so Checkables nested inside it are not
            // collected.
            if (child instanceof Checkable) {
                final Checkable ch = (Checkable) child;
                checkables.add(ch);
            } else if (child instanceof ViewGroup) {
                collectCheckables((ViewGroup) child);
            }
        }
    }
}

/*
 * A LinearLayout that carries a checked flag and exposes it through its drawable state. setChecked
 * and toggle change the flag and rebuild the drawable state. While the flag is set,
 * onCreateDrawableState adds state_checked, so a state-list background on this layout can show a
 * checked look.
 */
package ru.pelraro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean checked;

    public CheckableLinearLayout(Context context) {
        this(context, null);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged in without growing the
        // array.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            View.mergeDrawableStates(states, new int[]{android.R.attr.state_checked});
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only when the flag actually changes, so repeated calls
        // with the same value do no work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

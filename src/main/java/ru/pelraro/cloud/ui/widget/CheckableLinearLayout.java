/*
 * A LinearLayout that keeps its own checked flag and exposes it as the state_checked drawable
 * state, so state-list backgrounds react to checking.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private static final int [] checkedState = new int[] { android.R.attr.state_checked };
    private boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
    
    @Override
	public int[] onCreateDrawableState(int extraSpace) {
    	// One extra slot is requested so that mergeDrawableStates has room for state_checked when
    	// the view is checked.
    	final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			View.mergeDrawableStates(drawableState, checkedState);
		}
		return drawableState;
	}

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early and skips the refresh. A change makes
        // refreshDrawableState call onCreateDrawableState again.
        if (checked != this.checked) {
            this.checked = checked;
        } else {
            return;
        }
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }}

/*
 * A FontTextView subclass that exposes an error flag through its drawable state. While the flag is
 * set, STATE_ERROR is merged in, so a state-list background or text color can show an error look.
 */
package ru.pelraro.uikit.view;

import uikitresources.Attrs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text view that adds an error state to its drawable state while the error flag is set.
 */
public class ErrorTextView extends FontTextView {
    private boolean error = false;
    private static final int[] errorState = new int[]{Attrs.STATE_ERROR};

    public ErrorTextView(final Context context) {
        this(context, null);
    }

    public ErrorTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so STATE_ERROR can be merged in place.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            View.mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;

    }

    /**
     * The state is rebuilt on every call, even when the flag does not change.
     */
    public void setError(final boolean errorState) {
        this.error = errorState;
        refreshDrawableState();
    }
}

/*
 * A font-aware edit text for registration forms that adds an error drawable state toggled by
 * setError, validates its text through an optional ValueChecker and returns its hint as the title
 * text.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;

import resources.AttrRes;

import ru.pelraro.registration.ui.Checkable;
import ru.pelraro.registration.ui.ValueChecker;
import ru.pelraro.uikit.view.FontEditText;

public class RegCheckEditText extends FontEditText implements RegistrationFieldView, Checkable<String> {

    private static final int[] ERROR_STATE_SET = {AttrRes.stateError};
    private boolean error = false;
    private ValueChecker<String> valueChecker;

    public RegCheckEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegCheckEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegCheckEditText(Context context) {
        this(context, null);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the error state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setError(boolean error) {
        // The drawable state is refreshed only when the flag changes, so repeated calls cause no
        // redraw.
        if (error != this.error) {
            this.error = error;
            refreshDrawableState();
        }
    }

    @Override
    public String getTitleText() {
        // A hint must be set, since it is converted to a string without a null check.
        return getHint().toString();
    }

    @Override
    public void setValueChecker(ValueChecker<String> checker) {
        valueChecker = checker;

    }

    @Override
    public boolean checkValue() {
        ValueChecker<String> vc = valueChecker;
        // False whenever no checker is set.
        return vc != null && vc.isValid(getContext(), getText().toString());
    }
}

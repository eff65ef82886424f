/*
 * An autocomplete registration field that can show an error drawable state, validates its text
 * through an optional ValueChecker and exposes its hint as a title. The layout hint is saved at
 * construction: showing the dropdown clears the hint, losing focus restores the saved one, and
 * getTitleText falls back to the saved hint while it is cleared. enoughToFilter always returns
 * true, so filtering and the dropdown are not held back by a minimum text length.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import resources.AttrRes;

import ru.pelraro.registration.ui.Checkable;
import ru.pelraro.registration.ui.ValueChecker;
import ru.pelraro.uikit.view.FilteredAutoCompleteTextView;

public class RegCheckAutoCompleteTextView extends FilteredAutoCompleteTextView implements RegistrationFieldView,
        Checkable<String> {

    /**
     * Custom state merged into the drawable state so state-list backgrounds can style the error
     * look.
     */
    private static final int[] ERROR_STATE_SET = {AttrRes.stateError};
    private boolean error = false;
    private ValueChecker<String> valueChecker;
    private final String originalHint;

    public RegCheckAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hint is captured once; it stays null when no hint attribute is present.
        CharSequence hint = getHint();
        originalHint = hint != null ? hint.toString() : null;
    }

    public RegCheckAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public RegCheckAutoCompleteTextView(Context context) {
        this(context, null);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the error state; mergeDrawableStates needs that room in
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            // Restores the hint that showDropDown cleared; null if the layout defined none.
            setHint(originalHint);
        }
    }

    @Override
    public void setError(boolean error) {
        // The drawable state is refreshed only when the flag actually changes.
        if (error != this.error) {
            this.error = error;
            refreshDrawableState();
        }

    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        // The hint is cleared while suggestions are shown and comes back on focus loss.
        setHint(null);
    }

    @Override
    public String getTitleText() {
        // Returns the current hint, or the original one while the dropdown has cleared it.
        CharSequence hint = getHint();
        return hint != null ? hint.toString() : originalHint;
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

    @Override
    public boolean enoughToFilter() {
        // Even empty text counts as enough, so suggestions can appear before anything is typed.
        return true;
    }
}

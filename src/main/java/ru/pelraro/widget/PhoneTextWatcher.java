package ru.pelraro.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells its {@link ValidityListener} the phone field's text after every change, so the listener
 * can check whether it is a valid number.
 */
public class PhoneTextWatcher implements TextWatcher {

    /** Receives the whole text of the field after each change. */
    public interface ValidityListener {
        void updateValidity(String text);
    }

    private final ValidityListener listener;

    public PhoneTextWatcher(ValidityListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.updateValidity(s.toString());
    }
}

/*
 * Runs a validator on one value and, on failure, passes the listener a message built with the
 * Android context; the result tells whether the value passed.
 */
package ru.pelraro.registration.ui;

import android.content.Context;

import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.utils.ValidationContextFactory;

public class ValueChecker<V> {

    public interface CheckResultListener {
        void onValueValidationError(String errorMessage);
    }

    private final UserDataValidator<V> mValidator;
    private final CheckResultListener mListener;

    public ValueChecker(UserDataValidator<V> validator, CheckResultListener listener) {
        mValidator = validator;
        mListener = listener;
    }

    /**
     * On error the listener is called before false is returned. A passing value calls nothing.
     */
    public boolean isValid(Context context, V value) {
        final UserDataValidator.Result result = mValidator.getValidationResult(value);
        if (result.isError()) {
            final String errorMessage = result.getErrorMessage(ValidationContextFactory.create(context));
            mListener.onValueValidationError(errorMessage);
            return false;
        }
        return true;
    }
}

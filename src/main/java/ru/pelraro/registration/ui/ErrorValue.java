package ru.pelraro.registration.ui;

import java.io.Serializable;

/**
 * One registration error: its kind and the form field ("login", "password", "name.first", ...)
 * it belongs to.
 */
public class ErrorValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ErrorStatus mErr;
    private final String mKey;

    public ErrorValue(ErrorStatus err, String key) {
        mErr = err;
        mKey = key;
    }

    public ErrorStatus getErr() {
        return mErr;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return "ErrorValue{" + mErr + ", " + mKey + "}";
    }
}

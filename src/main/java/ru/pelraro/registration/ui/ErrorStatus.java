package ru.pelraro.registration.ui;

import ru.pelraro.resources.R;

/**
 * Kinds of registration errors the server reports, each with the message shown for it.
 */
public enum ErrorStatus {
    REQUIRED(R.string.authenticator_error),
    INVALID(R.string.authenticator_error),
    INVALID_END(R.string.empty_string),
    EXISTS(R.string.authenticator_error),
    WEAK(R.string.authenticator_error),
    REACHED_ACCOUNTS(R.string.authenticator_error),
    SERVERERROR(R.string.error_try_again_later),
    SERVER_UNAVAILABLE(R.string.registration_unavailable),
    LIMIT_EXCEED(R.string.login_activity_rate_limit_error_message),
    LIMIT_EXCEED_MIN(R.string.login_activity_rate_limit_error_message),
    METHOD_UNAVAILABLE(R.string.registration_unavailable),
    ACCESS_DENIED(R.string.authenticator_error);

    private final int mErrorMsg;

    ErrorStatus(int errorMsg) {
        mErrorMsg = errorMsg;
    }

    public int getErrorMsg() {
        return mErrorMsg;
    }
}

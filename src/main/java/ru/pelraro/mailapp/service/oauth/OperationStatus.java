package ru.pelraro.mailapp.service.oauth;

/**
 * Why a request to the mail app's account sharing service failed.
 */
public enum OperationStatus {
    OK(0),
    REMOTE_ERROR(1),
    NOT_INSTALLED(2),
    PERMISSION_DENIED(3),
    UNKNOWN_ERROR(4);

    private final int mCode;

    OperationStatus(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}

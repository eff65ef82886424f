package ru.pelraro.notify.core.utils;

/**
 * A request that fails on the client side, before anything is sent.
 */
public class ClientException extends Exception {
    public enum ClientReason {
        DEFAULT, NO_NETWORK, BAD_DATA
    }

    private final ClientReason mReason;

    public ClientException(String message, ClientReason reason) {
        super(message);
        mReason = reason;
    }

    public ClientReason getReason() {
        return mReason;
    }
}

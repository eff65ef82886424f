/*
 * Unchecked exception with no state of its own; its five constructors pass straight through to
 * RuntimeException, the last kept protected for subclasses that turn off suppression or stack
 * traces.
 */
package ru.pelraro.cloud.net.exceptions;

public class ImageUnSupportException extends RuntimeException {
    public ImageUnSupportException() {
        super();
    }

    public ImageUnSupportException(String message) {
        super(message);
    }

    public ImageUnSupportException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageUnSupportException(Throwable cause) {
        super(cause);
    }

    protected ImageUnSupportException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}

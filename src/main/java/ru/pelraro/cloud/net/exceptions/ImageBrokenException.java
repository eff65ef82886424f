/*
 * Unchecked exception with no state of its own; its five constructors pass straight through to
 * RuntimeException, the last kept protected for subclasses that turn off suppression or stack
 * traces.
 */
package ru.pelraro.cloud.net.exceptions;

public class ImageBrokenException extends RuntimeException {
    public ImageBrokenException() {
        super();
    }

    public ImageBrokenException(String message) {
        super(message);
    }

    public ImageBrokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageBrokenException(Throwable cause) {
        super(cause);
    }

    protected ImageBrokenException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}

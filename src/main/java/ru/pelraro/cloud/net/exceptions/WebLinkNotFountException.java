/*
 * Final NotFoundException subtype whose five constructors each pass their arguments unchanged to
 * the matching superclass constructor, so callers can catch this case apart from other
 * NotFoundException errors.
 */
package ru.pelraro.cloud.net.exceptions;

public final class WebLinkNotFountException extends NotFoundException {
    public WebLinkNotFountException() {
        super();
    }

    public WebLinkNotFountException(String detailMessage) {
        super(detailMessage);
    }

    public WebLinkNotFountException(String message, Throwable cause) {
        super(message, cause);
    }

    public WebLinkNotFountException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public WebLinkNotFountException(Throwable cause) {
        super(cause);
    }
}

/*
 * Checked exception that keeps an account name through each of its four constructors, next to the
 * message and cause that Exception holds.
 */
package ru.pelraro.cloud.net.exceptions;

public class OutlookRequiredException extends Exception {
    private final String accountName;

    /**
     * Message and cause stay null.
     */
    public OutlookRequiredException(String accountName) {
        this.accountName = accountName;
    }

    public OutlookRequiredException(String detailMessage, String accountName) {
        super(detailMessage);
        this.accountName = accountName;
    }

    public OutlookRequiredException(String detailMessage, Throwable throwable, String accountName) {
        super(detailMessage, throwable);
        this.accountName = accountName;
    }

    /**
     * The message becomes throwable's toString when throwable is non-null.
     */
    public OutlookRequiredException(Throwable throwable, String accountName) {
        super(throwable);
        this.accountName = accountName;
    }
}

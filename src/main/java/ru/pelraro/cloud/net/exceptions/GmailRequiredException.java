/*
 * Checked exception that keeps an account name through every constructor, next to the message,
 * cause and suppression options of Exception.
 */
package ru.pelraro.cloud.net.exceptions;

public class GmailRequiredException extends Exception {
    private final String accountName;

    /**
     * Message and cause stay null.
     */
    public GmailRequiredException(String accountName) {
        this.accountName = accountName;
    }

    public GmailRequiredException(String detailMessage, String accountName) {
        super(detailMessage);
        this.accountName = accountName;
    }

    public GmailRequiredException(String detailMessage, Throwable throwable, String accountName) {
        super(detailMessage, throwable);
        this.accountName = accountName;
    }

    /**
     * The message becomes throwable's toString when throwable is non-null.
     */
    public GmailRequiredException(Throwable throwable, String accountName) {
        super(throwable);
        this.accountName = accountName;
    }

    /**
     * enableSuppression false makes addSuppressed a no-op; writableStackTrace false skips filling
     * in the stack trace.
     */
    public GmailRequiredException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace, String accountName) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
        this.accountName = accountName;
    }

}

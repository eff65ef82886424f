/*
 * Checked exception that keeps an account name through each of its five constructors and hands it
 * back from getLogin, while message, cause and suppression settings go to Exception.
 */
package ru.pelraro.cloud.net.exceptions;

public class YandexRequiredException extends Exception {
    private final String accountName;

    /**
     * Message and cause stay null.
     */
    public YandexRequiredException(String accountName) {
        this.accountName = accountName;
    }

    public YandexRequiredException(String detailMessage, String accountName) {
        super(detailMessage);
        this.accountName = accountName;
    }

    public YandexRequiredException(String detailMessage, Throwable throwable, String accountName) {
        super(detailMessage, throwable);
        this.accountName = accountName;
    }

    /**
     * The message becomes throwable's toString when throwable is non-null.
     */
    public YandexRequiredException(Throwable throwable, String accountName) {
        super(throwable);
        this.accountName = accountName;
    }

    /**
     * enableSuppression false makes addSuppressed a no-op; writableStackTrace false leaves the
     * stack trace unfilled.
     */
    public YandexRequiredException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace, String accountName) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
        this.accountName = accountName;
    }

    /** The account name the Yandex login is started for. */
    public String getLogin() {
        return accountName;
    }

}

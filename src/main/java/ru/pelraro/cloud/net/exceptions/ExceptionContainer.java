/*
 * Checked exception that wraps a cause and keeps an arbitrary payload object alongside it.
 */
package ru.pelraro.cloud.net.exceptions;

public class ExceptionContainer extends Exception {
    private Object payload;

    public ExceptionContainer(Object data, Throwable ex) {
        super(ex);
        payload = data;
    }
}

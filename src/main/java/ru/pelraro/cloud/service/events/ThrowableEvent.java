/*
 * Wraps a single Exception in a public final field set once.
 */
package ru.pelraro.cloud.service.events;

public class ThrowableEvent {
    public final Exception exception;

    public ThrowableEvent(Exception exception) {
        this.exception = exception;
    }
}

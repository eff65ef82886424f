/*
 * Event carrying a single Exception in an immutable field named error.
 */
package ru.pelraro.cloud.service.events;

public class ErrorEvent {

    public final Exception error;

    public ErrorEvent(Exception error) {
        this.error = error;
    }
}

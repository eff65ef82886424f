/*
 * Event holding an Exception; the constructor is protected, so only subclasses or same-package
 * code can create one.
 */
package ru.pelraro.cloud.service.events;

public class FailureEvent {

    public final Exception error;

    protected FailureEvent(Exception error) {
        this.error = error;
    }
}

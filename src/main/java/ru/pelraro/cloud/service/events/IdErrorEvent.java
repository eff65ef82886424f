/*
 * Event pairing a long id with the Exception raised for it.
 */
package ru.pelraro.cloud.service.events;

public class IdErrorEvent {

    public final long id;
    public final Exception error;

    public IdErrorEvent(long id, Exception exception) {
        this.id = id;
        this.error = exception;
    }
}

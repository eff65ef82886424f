/*
 * Event holding a message string and an Exception; the constructor takes the message first.
 */
package ru.pelraro.cloud.service.events;

public class ErrorDetailEvent {

    public final Exception error;
    public final String message;

    public ErrorDetailEvent(String message, Exception error) {
        this.message = message;
        this.error = error;
    }

}

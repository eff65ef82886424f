/*
 * Event holding a message and an Exception; the constructor takes the message first.
 */
package ru.pelraro.cloud.service.events;

public class ErrorMessageEvent {

    public final Exception error;
    public final String message;

    public ErrorMessageEvent(String message, Exception error) {
        this.message = message;
        this.error = error;
    }

}

/*
 * Event holding a message and an Exception; the constructor takes the message first.
 */
package ru.pelraro.cloud.service.events;

public class MessageErrorEvent {

    public final String message;
    public final Exception error;

    public MessageErrorEvent(String message, Exception error) {
        this.message = message;
        this.error = error;
    }
}

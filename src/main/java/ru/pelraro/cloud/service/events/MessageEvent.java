/*
 * Event carrying one immutable message string set at construction.
 */
package ru.pelraro.cloud.service.events;

public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}

/*
 * Event carrying one immutable text string, taken from the constructor's message argument.
 */
package ru.pelraro.cloud.service.events;

public class TextEvent {

    public final String text;

    public TextEvent(String message) {
        this.text = message;
    }

}

/*
 * Event carrying one immutable title, taken from the constructor's message argument.
 */
package ru.pelraro.cloud.service.events;

public class TitleEvent {

    public final String title;

    public TitleEvent(String message) {
        this.title = message;
    }
}

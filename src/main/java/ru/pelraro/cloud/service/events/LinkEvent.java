/*
 * Wraps one String link in a public final field set once.
 */
package ru.pelraro.cloud.service.events;

public class LinkEvent {
    public final String link;

    public LinkEvent(String link) {
        this.link = link;
    }
}

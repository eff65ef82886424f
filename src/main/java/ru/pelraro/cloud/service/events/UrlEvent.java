/*
 * Event carrying one immutable URL string set at construction.
 */
package ru.pelraro.cloud.service.events;

public class UrlEvent {
    public final String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}

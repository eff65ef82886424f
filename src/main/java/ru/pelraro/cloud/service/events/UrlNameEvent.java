/*
 * Event pairing a java.net.URL with a name, both immutable.
 */
package ru.pelraro.cloud.service.events;

import java.net.URL;

public class UrlNameEvent {

    public final URL url;
    public final String name;

    public UrlNameEvent(URL url, String name) {
        this.url = url;
        this.name = name;
    }
}

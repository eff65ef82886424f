/*
 * Event holding a URL, a name and the Exception raised for them.
 */
package ru.pelraro.cloud.service.events;

import java.net.URL;

public class UrlErrorEvent {
    public final URL url;
    public final String name;
    public final Exception error;

    public UrlErrorEvent(URL url, String name, Exception error) {
        this.url = url;
        this.name = name;
        this.error = error;
    }
}

/*
 * Pairs a java.net.URL with a String title, both fixed at construction.
 */
package ru.pelraro.cloud.service.events;

import java.net.URL;

public class UrlEvent2 {
    public final URL url;
    public final String title;

    public UrlEvent2(URL url, String title) {
        this.url = url;
        this.title = title;
    }
}

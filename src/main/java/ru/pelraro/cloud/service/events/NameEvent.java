/*
 * Event carrying one immutable name string set at construction.
 */
package ru.pelraro.cloud.service.events;

public class NameEvent {

    public final String name;

    public NameEvent(String name) {
        this.name = name;
    }

}

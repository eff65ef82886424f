/*
 * Event carrying one public long id that can be reassigned after construction.
 */
package ru.pelraro.cloud.service.events;

public class ItemIdEvent {

    public long id;

    public ItemIdEvent(long id) {
        this.id = id;
    }
}

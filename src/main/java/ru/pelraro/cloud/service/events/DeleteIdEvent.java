/*
 * Event carrying one public long id that can be reassigned after construction.
 */
package ru.pelraro.cloud.service.events;

public class DeleteIdEvent {

    public long id;

    public DeleteIdEvent(long id) {
        this.id = id;
    }
}

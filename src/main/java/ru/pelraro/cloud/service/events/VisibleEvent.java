/*
 * Event carrying one public boolean, visible, that can be reassigned after construction.
 */
package ru.pelraro.cloud.service.events;

public class VisibleEvent {

    public boolean visible;

    public VisibleEvent(boolean visible) {
        this.visible = visible;
    }
}

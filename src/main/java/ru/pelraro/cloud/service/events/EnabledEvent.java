/*
 * Event carrying one public boolean, enabled, that can be reassigned after construction.
 */
package ru.pelraro.cloud.service.events;

public class EnabledEvent {

    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Event carrying one immutable boolean, named enabled, fixed at construction.
 */
package ru.pelraro.cloud.service.events;

public class BooleanEvent {

    public final boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

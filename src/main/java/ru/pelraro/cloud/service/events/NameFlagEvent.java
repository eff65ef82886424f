/*
 * Event pairing a name with an immutable boolean enabled flag.
 */
package ru.pelraro.cloud.service.events;

public class NameFlagEvent {

    public final String name;
    public final boolean enabled;

    public NameFlagEvent(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}

/*
 * Event carrying one immutable string label set at construction.
 */
package ru.pelraro.cloud.service.events;

public class LabelEvent {

    public final String label;

    public LabelEvent(String label) {
        this.label = label;
    }
}

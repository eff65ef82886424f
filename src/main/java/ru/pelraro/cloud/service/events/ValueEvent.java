/*
 * Event carrying one public string value that can be reassigned after construction.
 */
package ru.pelraro.cloud.service.events;

public class ValueEvent {

    public String value;

    public ValueEvent(String value) {
        this.value = value;
    }
}

package ru.pelraro.cloud.service.events;

public class FacesErrorEvent {
    public final Exception reason;

    public FacesErrorEvent(Exception reason) {
        this.reason = reason;
    }
}

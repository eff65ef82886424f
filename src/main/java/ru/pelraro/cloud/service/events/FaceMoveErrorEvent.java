package ru.pelraro.cloud.service.events;

public class FaceMoveErrorEvent {
    public final Exception reason;

    public FaceMoveErrorEvent(Exception reason) {
        this.reason = reason;
    }
}

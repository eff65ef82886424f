package ru.pelraro.cloud.service.events;

public class FaceActionErrorEvent {
    public final Exception reason;

    public FaceActionErrorEvent(Exception reason) {
        this.reason = reason;
    }
}

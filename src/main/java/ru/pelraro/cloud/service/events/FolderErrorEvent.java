package ru.pelraro.cloud.service.events;

public class FolderErrorEvent {
    public final Exception reason;

    public FolderErrorEvent(Exception reason) {
        this.reason = reason;
    }
}

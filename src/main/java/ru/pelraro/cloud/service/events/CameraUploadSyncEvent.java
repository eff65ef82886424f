package ru.pelraro.cloud.service.events;

public class CameraUploadSyncEvent {
    public final boolean enabled;

    public CameraUploadSyncEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

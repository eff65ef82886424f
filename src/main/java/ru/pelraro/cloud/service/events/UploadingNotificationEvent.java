package ru.pelraro.cloud.service.events;

public class UploadingNotificationEvent {
    public final boolean enabled;

    public UploadingNotificationEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

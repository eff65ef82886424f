package ru.pelraro.cloud.service.events;

public class DownloadingNotificationEvent {
    public final boolean enabled;

    public DownloadingNotificationEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

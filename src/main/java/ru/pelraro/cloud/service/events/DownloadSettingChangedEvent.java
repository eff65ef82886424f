package ru.pelraro.cloud.service.events;

public class DownloadSettingChangedEvent {
    public final boolean enabled;

    public DownloadSettingChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

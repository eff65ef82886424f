package ru.pelraro.cloud.service.events;

public class DownloadSettingEvent {
    public final boolean enabled;

    public DownloadSettingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

package ru.pelraro.cloud.service.events;

public class UploadSettingEvent {
    public final boolean enabled;

    public UploadSettingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

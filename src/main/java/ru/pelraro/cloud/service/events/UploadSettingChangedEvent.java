package ru.pelraro.cloud.service.events;

public class UploadSettingChangedEvent {
    public final boolean enabled;

    public UploadSettingChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

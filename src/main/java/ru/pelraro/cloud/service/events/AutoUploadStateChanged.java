package ru.pelraro.cloud.service.events;

public class AutoUploadStateChanged {
    public final boolean enabled;

    public AutoUploadStateChanged(boolean enabled) {
        this.enabled = enabled;
    }
}

package ru.pelraro.cloud.service.events;

/** Reports the end of an authorization (true on success); handled as a {@link NetworkStateChanged}. */
public class AutoUploadStateChanged extends NetworkStateChanged {
    public AutoUploadStateChanged(boolean enabled) {
        super(enabled);
    }
}

package ru.pelraro.cloud.service.events;

/** Starts the camera upload sync; handled as a {@link FlagEvent2}. */
public class CameraUploadSyncEvent extends FlagEvent2 {
    public CameraUploadSyncEvent(boolean enabled) {
        super(enabled);
    }
}

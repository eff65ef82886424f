package ru.pelraro.cloud.service.events;

public class VideoLinkFailedEvent {
    public final String fullCLoudFileName;
    public final Exception exception;

    public VideoLinkFailedEvent(String fullCLoudFileName, Exception exception) {
        this.fullCLoudFileName = fullCLoudFileName;
        this.exception = exception;
    }
}

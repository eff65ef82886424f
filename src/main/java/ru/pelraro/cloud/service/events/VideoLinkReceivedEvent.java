package ru.pelraro.cloud.service.events;

/** A playable link for a video was received. */
public class VideoLinkReceivedEvent {
    public final String fullCLoudFileName;
    public final String link;
    public final android.os.Bundle extras;

    public VideoLinkReceivedEvent(String fullCLoudFileName, String link, android.os.Bundle extras) {
        this.fullCLoudFileName = fullCLoudFileName;
        this.link = link;
        this.extras = extras;
    }
}

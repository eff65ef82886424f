package ru.pelraro.cloud.service.events;

public class DownloadFailedEvent {
    public final String cloudPath;

    public DownloadFailedEvent(String cloudPath) {
        this.cloudPath = cloudPath;
    }
}

package ru.pelraro.cloud.service.events;

public class DownloadCancelledEvent {
    public final String cloudPath;

    public DownloadCancelledEvent(String cloudPath) {
        this.cloudPath = cloudPath;
    }
}

package ru.pelraro.cloud.service.events;

public class DownloadSucceededEvent {
    public final String cloudPath;
    public final String localPath;

    public DownloadSucceededEvent(String cloudPath, String localPath) {
        this.cloudPath = cloudPath;
        this.localPath = localPath;
    }
}

package ru.pelraro.cloud.service.events;

public class DownloadRequestEvent {
    public final String fileName;
    public final boolean flag;

    public DownloadRequestEvent(String fileName, boolean flag) {
        this.fileName = fileName;
        this.flag = flag;
    }
}

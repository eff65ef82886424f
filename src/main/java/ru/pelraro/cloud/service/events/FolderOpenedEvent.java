package ru.pelraro.cloud.service.events;

public class FolderOpenedEvent {
    public final String path;

    public FolderOpenedEvent(String path) {
        this.path = path;
    }
}

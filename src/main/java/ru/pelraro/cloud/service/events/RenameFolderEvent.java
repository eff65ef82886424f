package ru.pelraro.cloud.service.events;

public class RenameFolderEvent {
    public final String name;
    public final String path;

    public RenameFolderEvent(String name, String path) {
        this.name = name;
        this.path = path;
    }
}

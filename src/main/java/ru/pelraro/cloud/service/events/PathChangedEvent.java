package ru.pelraro.cloud.service.events;

public class PathChangedEvent {
    public final String path;

    public PathChangedEvent(String path) {
        this.path = path;
    }
}

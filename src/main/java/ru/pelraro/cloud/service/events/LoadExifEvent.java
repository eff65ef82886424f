package ru.pelraro.cloud.service.events;

public class LoadExifEvent {
    public final String path;

    public LoadExifEvent(String path) {
        this.path = path;
    }
}

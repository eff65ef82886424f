package ru.pelraro.cloud.service.events;

public class LocalImageInfoRequest {
    public final String path;

    public LocalImageInfoRequest(String path) {
        this.path = path;
    }
}

package ru.pelraro.cloud.service.events;

public class DownloadCancelItems {
    public final boolean cancelable;
    public final String name;

    public DownloadCancelItems(boolean cancelable, String name) {
        this.cancelable = cancelable;
        this.name = name;
    }
}

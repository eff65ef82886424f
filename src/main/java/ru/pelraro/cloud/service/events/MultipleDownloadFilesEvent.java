package ru.pelraro.cloud.service.events;

/** Asks the service to download the selected items. */
public class MultipleDownloadFilesEvent {
    public final int id;
    public final long folder;
    public final boolean destination;
    public final String items;
    public final boolean options;

    public MultipleDownloadFilesEvent(int id, long folder, boolean destination, String items, boolean options) {
        this.id = id;
        this.folder = folder;
        this.destination = destination;
        this.items = items;
        this.options = options;
    }
}

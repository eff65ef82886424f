package ru.pelraro.cloud.service.events;

import java.util.HashMap;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

/** Asks the service to download files and folders given as maps. */
public class MultipleDownloadFilesMapEvent {
    public final int id;
    public final HashMap<String, CloudFile> files;
    public final HashMap<String, CloudFolder> folders;
    public final boolean cancelable;
    public final String destination;
    public final boolean faces;

    public MultipleDownloadFilesMapEvent(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean cancelable, String destination, boolean faces) {
        this.id = id;
        this.files = files;
        this.folders = folders;
        this.cancelable = cancelable;
        this.destination = destination;
        this.faces = faces;
    }

    /** Cancels the download with the given id. */
    public static class Cancel extends MultipleDownloadEvent.CountHolder {
        public Cancel(int count) {
            super(count);
        }
    }
}

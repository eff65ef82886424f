package ru.pelraro.cloud.service.events;

import java.util.HashMap;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

/** Asks the service to download files and folders given as maps; the service handles it as a {@link SnapshotFlagEvent}. */
public class MultipleDownloadFilesMapEvent extends SnapshotFlagEvent {

    public MultipleDownloadFilesMapEvent(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean cancelable, String destination, boolean faces) {
        super(id, files, folders, cancelable, destination, faces);
    }

    /** Cancels the download with the given id. */
    public static class Cancel extends MultipleDownloadEvent.CountHolder {
        public Cancel(int count) {
            super(count);
        }
    }
}

package ru.pelraro.cloud.service.events;

import java.util.HashMap;
import java.util.HashSet;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

/** Asks the service to copy files and folders given as maps; the service handles it as a {@link SnapshotEvent2}. */
public class CopyFilesAndFoldersEvent extends SnapshotEvent2 {

    public CopyFilesAndFoldersEvent(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean mediaFile, String from, String to, boolean worker, HashSet<String> excluded) {
        super(id, files, folders, mediaFile, from, to, worker, excluded);
    }

    /** Cancels the copy with the given id. */
    public static class Cancel extends CopyFoldersAndFilesEvent.IndexHolder {
        public Cancel(int id) {
            super(id);
        }
    }
}

package ru.pelraro.cloud.service.events;

import java.util.HashMap;
import java.util.HashSet;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

/** Asks the service to copy files and folders given as maps. */
public class CopyFilesAndFoldersEvent {
    public final int id;
    public final HashMap<String, CloudFile> files;
    public final HashMap<String, CloudFolder> folders;
    public final boolean mediaFile;
    public final String from;
    public final String to;
    public final boolean worker;
    public final HashSet<String> excluded;

    public CopyFilesAndFoldersEvent(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean mediaFile, String from, String to, boolean worker, HashSet<String> excluded) {
        this.id = id;
        this.files = files;
        this.folders = folders;
        this.mediaFile = mediaFile;
        this.from = from;
        this.to = to;
        this.worker = worker;
        this.excluded = excluded;
    }

    /** Cancels the copy with the given id. */
    public static class Cancel extends CopyFoldersAndFilesEvent.IndexHolder {
        public Cancel(int id) {
            super(id);
        }
    }
}

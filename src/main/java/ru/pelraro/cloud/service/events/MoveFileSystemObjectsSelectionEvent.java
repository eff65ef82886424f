package ru.pelraro.cloud.service.events;

/** Asks the service to move a selection; handled as a {@link FileDownloaded2}. */
public class MoveFileSystemObjectsSelectionEvent extends FileDownloaded2 {
    public MoveFileSystemObjectsSelectionEvent(long contentHash, String from, String to) {
        super(contentHash, from, to);
    }
}

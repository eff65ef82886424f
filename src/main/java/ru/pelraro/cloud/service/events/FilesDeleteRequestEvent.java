package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;

/** Asks for files to be deleted. */
public class FilesDeleteRequestEvent {
    public final FilesDeleteState state;
    public final boolean deleteFromCloud;

    public FilesDeleteRequestEvent(FilesDeleteState state, boolean deleteFromCloud) {
        this.state = state;
        this.deleteFromCloud = deleteFromCloud;
    }

    public static class Event {
    }
}

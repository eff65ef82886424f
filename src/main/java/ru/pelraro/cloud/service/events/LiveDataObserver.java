package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;

/** Asks for files to be added to favourites. */
public class LiveDataObserver {
    public final FilesDeleteState state;
    public final boolean showNotification;

    public LiveDataObserver(FilesDeleteState state, boolean showNotification) {
        this.state = state;
        this.showNotification = showNotification;
    }

    public static class Event {
    }
}

package ru.pelraro.cloud.service.events;

public class CopyFoldersAndFilesEvent {

    /** Names a copy to cancel by its id. */
    public static class IndexHolder {
        public final int id;

        public IndexHolder(int id) {
            this.id = id;
        }
    }
}

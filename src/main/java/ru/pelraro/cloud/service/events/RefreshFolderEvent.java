package ru.pelraro.cloud.service.events;

public class RefreshFolderEvent {
    public final String path;
    public final boolean mediaFile;

    public RefreshFolderEvent(String path, boolean mediaFile) {
        this.path = path;
        this.mediaFile = mediaFile;
    }

    public static class Cancel {
        public final String path;

        public Cancel(String path) {
            this.path = path;
        }
    }
}

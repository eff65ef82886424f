package ru.pelraro.cloud.service.events;

/** A finished rename: object type (1 folder, 0 file), the parent folder, the old and new full paths and the resulting path. */
public class FileOpenEvent {
    public final int objectType;
    public final String parentPath;
    public final String from;
    public final String fullCloudOriginalFilePath;
    public final String to;
    public final String path;

    public FileOpenEvent(int objectType, String parentPath, String from, String to, String path) {
        this.objectType = objectType;
        this.parentPath = parentPath;
        this.from = from;
        this.fullCloudOriginalFilePath = from;
        this.to = to;
        this.path = path;
    }
}

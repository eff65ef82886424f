package ru.pelraro.cloud.service.events;

/** Base of the upload events: the file's cloud path, its local path and the upload type (1 is camera upload). */
public class BaseFileEvent {
    public final String cloudPath;
    public final String absoluteFilename;
    public final String localPath;
    public final int uploadType;

    public BaseFileEvent(String cloudPath, String absoluteFilename, int uploadType) {
        this.cloudPath = cloudPath;
        this.absoluteFilename = absoluteFilename;
        this.localPath = absoluteFilename;
        this.uploadType = uploadType;
    }
}

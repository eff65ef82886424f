package ru.pelraro.cloud.service.events;

/** Asks the service to move a group of files and folders. */
public class MoveFileSystemObjectsGroupEvent {
    public final String[] fileNames;
    public final String[] folderNames;
    public final String targetFolder;
    public final Class<?> callerClass;

    public MoveFileSystemObjectsGroupEvent(String[] fileNames, String[] folderNames, String targetFolder, Class<?> callerClass) {
        this.fileNames = fileNames;
        this.folderNames = folderNames;
        this.targetFolder = targetFolder;
        this.callerClass = callerClass;
    }
}

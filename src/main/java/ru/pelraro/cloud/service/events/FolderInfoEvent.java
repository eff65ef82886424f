package ru.pelraro.cloud.service.events;

/** The sizes and access of a folder shown on its details screen. */
public class FolderInfoEvent {
    public final long files;
    public final long folders;
    public final long tree;
    public final long grayTree;
    public final String folderId;
    public final String folderName;
    public final int type;
    public final boolean hasAccessToFolder;

    public FolderInfoEvent(long files, long folders, long tree, long grayTree, String folderId, String folderName, int type, boolean hasAccessToFolder) {
        this.files = files;
        this.folders = folders;
        this.tree = tree;
        this.grayTree = grayTree;
        this.folderId = folderId;
        this.folderName = folderName;
        this.type = type;
        this.hasAccessToFolder = hasAccessToFolder;
    }
}

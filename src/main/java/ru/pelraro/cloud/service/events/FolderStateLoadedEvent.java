package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.utils.UInteger64;

/** The state of a folder was read. */
public class FolderStateLoadedEvent {
    public final String path;
    public final BaseRevision revision;
    public final CloudFolder folder;
    public final UInteger64 folderSize;
    public final String ownerEmail;
    public final CloudFolder.FolderRights myRights;
    public final int keysCount;
    public final int childType;

    public FolderStateLoadedEvent(String path, BaseRevision revision, CloudFolder folder, UInteger64 folderSize, String ownerEmail, CloudFolder.FolderRights myRights, int keysCount, int childType) {
        this.path = path;
        this.revision = revision;
        this.folder = folder;
        this.folderSize = folderSize;
        this.ownerEmail = ownerEmail;
        this.myRights = myRights;
        this.keysCount = keysCount;
        this.childType = childType;
    }
}

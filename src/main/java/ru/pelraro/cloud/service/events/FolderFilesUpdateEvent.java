package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;

/** An invite was sent. */
public class FolderFilesUpdateEvent {
    public final BaseRevision revision;
    public final String folderName;
    public final String recipient;
    public final String comment;
    public final InviteRequest.AccessRights accessRights;
    public final TreeID treeId;
    public final android.os.Bundle extras;

    public FolderFilesUpdateEvent(BaseRevision revision, String folderName, String recipient, String comment, InviteRequest.AccessRights accessRights, TreeID treeId, android.os.Bundle extras) {
        this.revision = revision;
        this.folderName = folderName;
        this.recipient = recipient;
        this.comment = comment;
        this.accessRights = accessRights;
        this.treeId = treeId;
        this.extras = extras;
    }
}

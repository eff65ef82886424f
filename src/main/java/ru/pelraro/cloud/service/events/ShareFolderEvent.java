package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;

/** Asks the service to invite someone to a folder. */
public class ShareFolderEvent {
    public final BaseRevision revision;
    public final String folderName;
    public final String recipient;
    public final String comment;
    public final InviteRequest.AccessRights accessRights;
    public final android.os.Bundle extras;

    public ShareFolderEvent(BaseRevision revision, String folderName, String recipient, String comment, InviteRequest.AccessRights accessRights, android.os.Bundle extras) {
        this.revision = revision;
        this.folderName = folderName;
        this.recipient = recipient;
        this.comment = comment;
        this.accessRights = accessRights;
        this.extras = extras;
    }
}

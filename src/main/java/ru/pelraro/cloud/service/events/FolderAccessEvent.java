package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.utils.UInteger64;

/** A user's rights on a shared folder were changed. */
public class FolderAccessEvent {
    public final String folderName;
    public final int accessRights;
    public final UInteger64 userId;
    public final String email;
    public final TreeID treeId;

    public FolderAccessEvent(String folderName, int accessRights, UInteger64 userId, String email, TreeID treeId) {
        this.folderName = folderName;
        this.accessRights = accessRights;
        this.userId = userId;
        this.email = email;
        this.treeId = treeId;
    }
}

package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.utils.UInteger64;

/** Asks the service to change a user's rights on a shared folder. */
public class SubscribedEventK {
    public final String email;
    public final int accessRights;
    public final UInteger64 fileId;
    public final String extras;
    public final TreeID treeId;

    public SubscribedEventK(String email, int accessRights, UInteger64 fileId, String extras, TreeID treeId) {
        this.email = email;
        this.accessRights = accessRights;
        this.fileId = fileId;
        this.extras = extras;
        this.treeId = treeId;
    }
}

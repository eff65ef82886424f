package ru.pelraro.cloud.ui.views;

import android.os.Bundle;

import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;
import ru.pelraro.cloud.utils.UInteger64;

/**
 * View of the folder details screen: folder info, members, invites and sharing results.
 */
public interface FolderDetailsView extends CallbackListener<Object> {
    void onFolderUpdated(String taggedArgs, BaseRevision rev, CloudFolder folder, UInteger64 id, String owner,
                         CloudFolder.FolderRights nextRights, int nextAccessType, int nextChildType);

    void onFolderInfoError(String tag, Exception ex);

    void onInviteFailed(BaseRevision rev, String taggedArgs, String email, String fullName,
                        InviteRequest.AccessRights access, Exception ex, Bundle extInfo);

    void onInviteSent(BaseRevision rev, String taggedArgs, String email, String fullName,
                      InviteRequest.AccessRights access, TreeID treeId, Bundle extInfo);

    void onFolderUnshared(String tag, boolean unshared);

    void onFolderMountFailed(String tag);

    void onFolderRenamed(String requestId, String oldPath, String newPath);

    void onFolderOperationError(boolean isExternal, String requestId, String folderId, Exception ex, String login);

    void onFileOperationError(String requestId, int operationCode, UInteger64 id, String fullName, TreeID treeId, Exception ex);

    void onFileOperationDone(String tag, int operationCode, UInteger64 revision, String newName, TreeID treeId);

    void onShareError(String taggedArgs, boolean create, Exception ex);

    void onSharingStateChanged(boolean shared, String email, String fullName);

    void onRemoveError(String requestId, Exception ex);
}

package ru.pelraro.cloud.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Dialog routing of the file-list fragments. It owns two request codes and the fragment they were
 * registered for; results of dialogs it did not open are reported as not handled, so the fragment's
 * own handling runs.
 */
public class DialogDelegate {

    private final int firstRequestCode;
    private final int secondRequestCode;
    private final Fragment host;

    public DialogDelegate(int firstRequestCode, int secondRequestCode, Fragment host) {
        this.firstRequestCode = firstRequestCode;
        this.secondRequestCode = secondRequestCode;
        this.host = host;
    }

    public boolean onDialogActivityResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    public boolean onDialogResult(int requestId, Bundle data) {
        return false;
    }

    public boolean onDialogAction(int requestId, Bundle data) {
        return false;
    }

    public boolean onDialogButton(int requestId, Bundle bundle, String message) {
        return false;
    }

    /**
     * Upload of items chosen in another folder into the destination folder. No dialog is opened for
     * it here, so nothing is started.
     */
    public void handleUploadRequest(Fragment requester, long srcFolderId, int dstFolderId, String dstFolderName,
                                    String dstFolderFullPath, Object selectedItems, int selectedItemsKind,
                                    int selectedCount) {
    }
}

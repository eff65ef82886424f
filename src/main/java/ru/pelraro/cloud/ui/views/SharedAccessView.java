package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.CallbackListener;

/**
 * View of the sharing screen: shows a failed share acceptance and the confirmation for a changed
 * shared folder.
 */
public interface SharedAccessView extends CallbackListener<Object> {
    void onShareFailed(String folder, String name, String token, Exception ex, String shareOwnerName);

    void showSharedObjectDialog(boolean isShare, String fullCloudObjPath, String shareToken, Exception ex, String shareOwnerName);
}

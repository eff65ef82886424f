/*
 * Callback listener whose onFileThumbReady reports a thumbnail's local path, cloud path, file id,
 * an update id and thumbnail size.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;

public interface FileThumbListener extends CallbackListener<Object> {
    void onFileThumbReady(String localPath, String cloudPath, FileId cloudFileID, long updateId, ThumbSize thumbSize);
}

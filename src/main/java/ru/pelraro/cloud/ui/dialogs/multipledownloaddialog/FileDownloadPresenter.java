/*
 * Declares what the download dialog asks of its presenter: starting, resuming, stopping or
 * cancelling a download by id, switching single-file mode, and converting the selection maps to
 * and from a parcelable form for saved state.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.content.Context;

import java.util.HashMap;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.base.Presenter;

import vk.search.torlevan.cloud.data.model.SearchSelectionId;

public interface FileDownloadPresenter extends Presenter<FileDownloadView> {

    void resumeDownload(Context applicationContext, String location, int downloadId);

    /**
     * downloadId ties the later view callbacks to this request, and size may be null.
     */
    void startDownload(Context applicationContext, String location, boolean overwrite, Long size, int downloadId, HashMap<String, CloudFile> selectedFiles, HashMap<String, CloudFolder> selectedFolders);

    void setSingleFileMode(boolean isSingleFile);

    void stopDownload();

    SearchSelectionId serializeFiles(HashMap<String, CloudFile> filesMap);

    HashMap<String, CloudFile> deserializeFiles(SearchSelectionId dto);

    SearchSelectionId serializeFolders(HashMap<String, CloudFolder> foldersMap);

    HashMap<String, CloudFolder> deserializeFolders(SearchSelectionId dto);

    void cancelTask(int downloadId);
}

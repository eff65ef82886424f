/*
 * Lists the reports a presenter sends to the download dialog. The methods that take an id let the
 * view ignore reports for other downloads.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.content.Context;

import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.ui.base.MvpView;

public interface FileDownloadView extends MvpView<FileDownloadPresenter> {
    void onTaskFinished(int id);

    void onDownloadCompleted(int id, List<BaseMultipleDownloadFilesTask.FileInfo> files, List<BaseMultipleDownloadFilesTask.FileInfo> folders);

    void onDownloadError(int id, Exception e);

    void setPendingPath(String path);

    /**
     * The dialog shows currentFileNumber plus one, and shows total as a percentage.
     */
    void onFileProgress(int currentFileNumber, int totalFileCount, int total, long downloaded, String currentFileName, CloudFile file);

    void onDownloadingProgress(String filename, int percent);

    Context getContext();
}

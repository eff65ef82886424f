/*
 * Declares the presenter contract for a file download dialog, bound to a FileDownloadView: start a
 * download of a CloudFile, download from a URL, show a message and cancel the work in progress.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import android.content.Context;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.base.Presenter;

public interface FileDownloadPresenter extends Presenter<FileDownloadView> {
    void startDownload(Context context, String str, CloudFile cloudFile, String str2, boolean z, boolean z2);

    void downloadUrl(Context context, String str, String str2);

    void showMessage(String str);

    void cancelDownload();
}

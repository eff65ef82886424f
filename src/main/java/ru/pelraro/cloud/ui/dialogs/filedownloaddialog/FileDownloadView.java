/*
 * Declares the view contract a file download presenter drives: show downloaded bytes with their
 * labels, the file name, the path, progress, errors, hide progress, and supply a Context.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import android.content.Context;

import ru.pelraro.cloud.ui.base.MvpView;

public interface FileDownloadView extends MvpView<FileDownloadPresenter> {
    void showDownloadedData(String str, String str2, String str3, byte[] bArr);

    void showFileName(String str);

    void showProgress(String str, int i);

    void hideProgress();

    void showError(String str, int i, boolean z, Exception exc);

    Context getContext();

    void showPath(String str);
}

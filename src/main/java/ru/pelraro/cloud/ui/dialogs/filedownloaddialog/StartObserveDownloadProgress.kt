/*
 * Subscribes the presenter to downloader progress for the download held in
 * DownloadStateHolder.sharedValue, but only when the remote flag enables it; otherwise it returns
 * at once.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.content.Context
import app.hilt.entry.ServiceLocator

internal suspend fun startObserveDownloadProgress(
    context: Context,
    presenter: FileDownloadDialogPresenter
) {
    val point = ServiceLocator.get(context, FileDownloadEntryPoint::class.java)

    if (point.getRemoteParams().get().isDownloaderProgressEnabled()) {
        point.observeDownloaderProgress
            .observe(DownloadStateHolder.sharedValue)
            .collect(ProgressCollector(presenter))
    }
}

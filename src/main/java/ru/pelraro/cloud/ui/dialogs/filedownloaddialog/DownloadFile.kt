/*
 * Starts a file download on the IO dispatcher and stores the returned value in
 * DownloadStateHolder.sharedValue. It then asks the presenter to begin observing progress. Any
 * throwable from these steps goes to handleDownloadFailure on the main dispatcher, so the dialog
 * can show it.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.content.Context
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.models.snapshot.CloudFile

internal suspend fun downloadFile(
    entryPoint: FileDownloadEntryPoint,
    destinationPath: String,
    cloudFile: CloudFile,
    netThread: String,
    sync: Boolean,
    checkSpace: Boolean,
    presenter: FileDownloadDialogPresenter,
    context: Context
) {
    withContext(ThreadRegistry.ioDispatcher) {
        try {
            val shared = entryPoint
                .postDownload
                .postFileDownload(destinationPath, cloudFile, netThread, sync, checkSpace)

            // Kept so that progress observing can pick up the started download
            DownloadStateHolder.sharedValue = shared

            // Runs only after sharedValue is set, because startObserveDownloadProgress observes
            // whatever sharedValue holds.
            FileDownloadDialogPresenter.bridgeStartObserve(presenter, context)
        } catch (t: Throwable) {
            withContext(ThreadRegistry.mainDispatcher) {
                handleDownloadFailure(t, presenter, destinationPath)
            }
        }
    }
}

/*
 * Renders one download state in the dialog's view, keyed by the download's path. Errors are mapped
 * to a DownloadingTask error by the same rules as handleDownloadFailure. A finished download shows
 * its file name, destination and hash sum, a running or waiting one shows its progress, and a
 * canceled one changes nothing. Each branch looks up the view afresh and does nothing when the
 * presenter has none.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import app.download.FileDownloadAwait
import app.download.FileDownloadCanceled
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadItemState
import app.download.FileDownloaded2
import ru.pelraro.cloud.downloadadapter.payload.fileName
import ru.pelraro.cloud.downloadadapter.payload.path
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask

internal fun postDownloadProgress(
    progressState: FileDownloadItemState,
    presenter: FileDownloadDialogPresenter
) {
    // Read once here but used only by the error branch; the other branches read
    // downloadObjectParams from the narrowed state.
    val downloadParams = progressState.downloadObjectParams

    when (progressState) {
        is FileDownloadError -> {
            val exception = progressState.exception
            // For example, a NoSpaceException yields NO_SPACE with a retry flag of false; only
            // UNKNOWN_ERROR_WITH_RETRY sets that flag to true.
            val errors = when (exception) {
                is NoSpaceException -> DownloadingTask.DownloadingErrors.NO_SPACE
                is RequestException -> DownloadingTask.DownloadingErrors.NO_SUCH_FILE_IN_CLOUD
                else -> DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY
            }

            val view = FileDownloadDialogPresenter.viewOf(presenter) as FileDownloadView?

            view?.showError(
                downloadParams.path,
                errors.textRes,
                errors == DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY,
                progressState.exception
            )
        }

        is FileDownloaded2 -> {
            val view = FileDownloadDialogPresenter.viewOf(presenter) as FileDownloadView?

            view?.showDownloadedData(
                progressState.downloadObjectParams.path,
                progressState.downloadObjectParams.fileName,
                progressState.getDestinationPath(),
                progressState.getHashSum()
            )
        }

        is FileDownloadInProgress -> {
            val view = FileDownloadDialogPresenter.viewOf(presenter) as FileDownloadView?

            view?.showProgress(
                progressState.downloadObjectParams.path,
                progressState.progress
            )
        }

        is FileDownloadAwait -> {
            // A waiting download shows zero progress and is keyed by path like
            // the other states.
            val view = FileDownloadDialogPresenter.viewOf(presenter) as FileDownloadView?
            view?.showProgress(progressState.downloadObjectParams.path, 0)
        }

        is FileDownloadCanceled -> Unit
    }
}

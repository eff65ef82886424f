/*
 * Turns a download failure into a dialog error: NoSpaceException becomes NO_SPACE,
 * RequestException becomes NO_SUCH_FILE_IN_CLOUD, and anything else becomes
 * UNKNOWN_ERROR_WITH_RETRY. The presenter's view, if it has one, then shows the error for
 * destinationPath.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask

internal fun handleDownloadFailure(
    throwable: Throwable,
    presenter: FileDownloadDialogPresenter,
    destinationPath: String
) {
    val errors = when (throwable) {
        is NoSpaceException -> DownloadingTask.DownloadingErrors.NO_SPACE
        is RequestException -> DownloadingTask.DownloadingErrors.NO_SUCH_FILE_IN_CLOUD
        else -> DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY
    }

    // A null view drops the error silently. Retry is offered only in the unknown case, and a
    // Throwable that is not an Exception is passed on as null.
    val view = FileDownloadDialogPresenter.viewOf(presenter) as FileDownloadView?

    view?.showError(
        destinationPath,
        errors.textRes,
        errors == DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY,
        throwable as? Exception
    )
}

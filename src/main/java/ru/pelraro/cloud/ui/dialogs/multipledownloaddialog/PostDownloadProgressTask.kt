package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import app.download.FileDownloadQueueFinish
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloadQueueState
import app.download.FileDownloadQueueStateEmpty
import ru.pelraro.cloud.downloadadapter.payload.PayloadParser

/**
 * Renders one queue state into view callbacks; every call goes through presenter.view with ?., so
 * nothing is shown while no view is attached.
 */
internal class PostDownloadProgressTask(private val state: FileDownloadQueueState,
                                        private val presenter: MultipleDownloadDialogPresenter) {
    operator fun invoke() {
        when (state) {
            is FileDownloadQueueFinish, FileDownloadQueueStateEmpty -> {
                // Every file of the queue failed
                if (state.queueInfo.countErrored == state.queueInfo.filesCount) {
                    // Only the first error's exception is shown; with no errored entries it is
                    // null.
                    presenter.view?.onDownloadError(
                            state.queueInfo.totalSpace,
                            state.queueFiles.errored.firstOrNull()?.exception)
                } else {
                    // Reached when at least one file did not fail; the succeeded and errored lists
                    // are both passed so the view can report a partial result.
                    presenter.view?.onDownloadCompleted(
                            errorTotalSpace = state.queueInfo.totalSpace,
                            succeedFilesList = state.queueFiles.downloaded.map { PayloadParser.toFileInfo(it.downloadObjectParams) },
                            erroredFilesList = state.queueFiles.errored.map { PayloadParser.toFileInfo(it.downloadObjectParams) }
                    )
                }
            }
            is FileDownloadQueueInProgress -> {
                // With no file in progress, nothing is posted for this state, so the view keeps
                // showing the previous progress.
                val downloadingFile = state.queueFiles.inProgress.firstOrNull() ?: return
                val progress = downloadingFile.progress
                presenter.view?.onDownloadingProgress(
                        downloadingFile.downloadObjectParams.path,
                        progress
                )
                // Queue-wide counters go with the current file's path and name; the name is null
                // when the payload cannot be parsed.
                presenter.view?.onFileProgress(
                        totalProgress = state.queueInfo.totalProgress,
                        downloadSpeed = state.queueInfo.downloadSpeed,
                        countDownloaded = state.queueInfo.countDownloaded,
                        filesCount = state.queueInfo.filesCount,
                        filePath = downloadingFile.downloadObjectParams.path,
                        fileName = PayloadParser.parse(downloadingFile.downloadObjectParams)?.name
                )
            }
        }
    }
}

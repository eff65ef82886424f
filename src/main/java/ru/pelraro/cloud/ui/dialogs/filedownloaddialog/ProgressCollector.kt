package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import app.download.FileDownloadItemState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the dialog presenter to a flow collector: each emitted download state is forwarded, in
 * order, to the presenter's bridgePostDownloadProgress and awaited before the next one is taken.
 */
internal class ProgressCollector(
    private val presenter: FileDownloadDialogPresenter
) : FlowCollector<FileDownloadItemState> {

    override suspend fun emit(value: FileDownloadItemState) {
        onProgress(value)
    }

    private suspend fun onProgress(value: FileDownloadItemState) {
        FileDownloadDialogPresenter.bridgePostDownloadProgress(presenter, value)
    }
}

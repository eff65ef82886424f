/*
 * Forwards each queue state that a flow emits to the presenter's postDownloadProgress, one call
 * per emission.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import app.download.FileDownloadQueueState
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDownloadQueueCollector(private val presenter: MultipleDownloadDialogPresenter): FlowCollector<FileDownloadQueueState> {
    override suspend fun emit(state: FileDownloadQueueState) {
        presenter.postDownloadProgress(state)
    }
}

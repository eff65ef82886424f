/*
 * When invoked, passes the stored event to the presenter's download-finish handler; an event that
 * is not a DownloadProgressEvent makes the cast throw.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import ru.pelraro.cloud.service.events.DownloadProgressEvent

class DownloadProgressHandler(
    private val event: Any,
    private val presenter: MultipleDownloadDialogPresenter
) {
    suspend operator fun invoke() {
        presenter.handleDownloadFinishEvent(event as DownloadProgressEvent)
    }
}

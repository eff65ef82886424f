/*
 * Forwards an untyped event to the presenter's progress handler; the event must be a
 * TransferRequest or the cast fails.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import ru.pelraro.cloud.service.events.TransferRequest

@JvmInline
value class StickyTransferRequestAction(private val event: Any) {
    suspend operator fun invoke(presenter: MultipleDownloadDialogPresenter) = presenter.handleDownloadProgressEvent(event as TransferRequest)
}

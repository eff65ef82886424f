package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import ru.pelraro.cloud.service.events.TransferRequest

/**
 * Passes a sticky [TransferRequest] value to the presenter.
 * */
internal class StickyProgressHandler(
    private val value: Any,
    private val presenter: FileDownloadDialogPresenter
) {
    /**
     * The unchecked cast throws ClassCastException if value is not a TransferRequest; callers must
     * pass only such values.
     */
    suspend fun handle() = with(presenter) {
        (value as TransferRequest).bridgeProgressEvent()
    }
}

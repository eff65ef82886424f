/*
 * Forwards an untyped event to the presenter's cancellation handler; the event must be a CodeEvent
 * or the cast fails.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import ru.pelraro.cloud.service.events.CodeEvent

@JvmInline
value class CodeEventAction(private val event: Any) {
    suspend operator fun invoke(presenter: MultipleDownloadDialogPresenter) = presenter.handleDownloadCancelledEvent(event as CodeEvent)
}

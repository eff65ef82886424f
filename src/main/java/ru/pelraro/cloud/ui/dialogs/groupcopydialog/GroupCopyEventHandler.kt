/*
 * Passes one stored event to the presenter as a TimedError when handle runs; other event types
 * fail the cast.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import ru.pelraro.cloud.service.events.TimedError

internal class GroupCopyEventHandler(
    private val event: Any?,
    private val presenter: GroupCopyDialogPresenter
) {
    fun handle() {
        presenter.handleTimedError(event as TimedError)
    }
}

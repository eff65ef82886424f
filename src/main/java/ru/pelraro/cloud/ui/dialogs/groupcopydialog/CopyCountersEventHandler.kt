/*
 * Holds one CopyCountersEvent; invoking the object passes it to the presenter's copy-counters
 * handler.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import ru.pelraro.cloud.service.events.CopyCountersEvent

private class CopyCountersEventHandler(
    private val presenter: GroupCopyDialogPresenter,
    private val event: CopyCountersEvent
) {

    suspend operator fun invoke() {
        presenter.handleCopyCounters(event)
    }
}

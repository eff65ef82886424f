/*
 * Wraps one stored value as a suspend action; invoking it casts that value to RefreshEvent and
 * passes it to the presenter's cancel handler.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.events.RefreshEvent

class GroupDeleteCancelStickyAction(
    private val value: Any?,
    private val presenter: GroupDeleteDialogPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * A value that is not a RefreshEvent throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        presenter.onCancelEvent(value as RefreshEvent)
}

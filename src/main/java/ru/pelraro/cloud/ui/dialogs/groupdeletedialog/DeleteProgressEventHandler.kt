/*
 * Holds one progress event and, when invoked, hands it to the presenter's onProgressUpdate within
 * the calling coroutine's own context.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.events.DeleteProgressEvent

internal class DeleteProgressEventHandler(
    private val value: DeleteProgressEvent,
    private val presenter: GroupDeleteDialogPresenter
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.onProgressUpdate(value)
    }
}

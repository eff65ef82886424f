/*
 * A thin adapter over the static CloudServiceHelper and AppEventsController calls, so
 * DeleteActionImpl can start, cancel and observe a selection deletion through one object passed to
 * its constructor.
 */
package ru.pelraro.cloud.feature.dialogx.delete

import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState

internal class DeleteBus {
    fun deleteSelection(selectionId: Long) {
        CloudServiceHelper.cancelDeleteSelectedObjects(selectionId)
    }

    fun observeEvents(): Flow<Any> = AppEventsController.getEvents()

    fun updateSelectionState(state: SelectionDeleteState, refreshQuota: Boolean) {
        CloudServiceHelper.deleteSelectionGroup(state, refreshQuota)
    }
}

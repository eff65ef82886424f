/*
 * Reloads the view model's buckets on the given dispatcher for each incoming delete event, one
 * event at a time.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteIdEvent

internal class DeleteIdReloadCollector<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val model: SettingsAutoUploadSelectiveBucketsViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine was cancelled, so no reload
        // starts after cancellation.
        currentCoroutineContext().ensureActive()
        // withContext suspends emit until reloadBuckets returns, so upstream cannot deliver the
        // next event before this reload completes.
        withContext(context = dispatcher, block = {
            val deleteEvent = value as DeleteIdEvent
            model.reloadBuckets()
        })
    }
}

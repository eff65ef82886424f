/*
 * Turns each incoming event into a reload of the view model's buckets, run on the injected
 * dispatcher after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ProgressUpdated

/** Reloads the buckets on the given dispatcher for every received event. */
internal class ReloadBucketsCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val model: SettingsAutoUploadSelectiveBucketsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws for any other type, so upstream items must already be filtered, as
            // ProgressUpdatedFlow does.
            value as ProgressUpdated
            model.reloadBuckets()
        }
    }
}

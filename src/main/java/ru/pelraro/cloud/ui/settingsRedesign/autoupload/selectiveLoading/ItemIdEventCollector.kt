/*
 * Passes each collected value, cast to ItemIdEvent, to the view model's selection handler on the
 * given dispatcher, after first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ItemIdEvent

class ItemIdEventCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val model: SettingsAutoUploadSelectiveBucketsViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast throws on any other type, so values must be filtered upstream first.
            model.dispatchBucketSelected(value as ItemIdEvent)
        }
    }
}

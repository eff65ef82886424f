/*
 * Passes each QuotaUpdated event to the view model's dispatchBucketDeselected on the given
 * dispatcher, handling the events one at a time.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.QuotaUpdated

internal class QuotaUpdatedDispatchCollector<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val model: SettingsAutoUploadSelectiveBucketsViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Checks for cancellation before switching context, so a cancelled collector dispatches
        // nothing.
        currentCoroutineContext().ensureActive()
        // Emit stays suspended until the call finishes on the dispatcher, which holds back the
        // next upstream event.
        withContext(context = dispatcher, block = {
            val quotaUpdated = value as QuotaUpdated
            model.dispatchBucketDeselected(quotaUpdated)
        })
    }
}

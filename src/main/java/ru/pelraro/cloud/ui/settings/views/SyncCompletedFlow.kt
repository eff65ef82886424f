/*
 * Each collect subscribes to the source through a SyncCompletedCollector, so only null and
 * SyncCompleted values reach the caller.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncCompletedFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SyncCompletedCollector<Any?>(collector))
    }
}

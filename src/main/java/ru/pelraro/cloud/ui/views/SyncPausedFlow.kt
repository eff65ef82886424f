/*
 * Presents a Flow<Any?> as a Flow<SyncPaused> by collecting the source through
 * SyncPausedCollector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SyncPaused

class SyncPausedFlow(
    private val flow: Flow<Any?>
) : Flow<SyncPaused> {
    override suspend fun collect(collector: FlowCollector<SyncPaused>) {
        // Every collect call collects the source again with a fresh wrapper.
        flow.collect(SyncPausedCollector(collector))
    }
}

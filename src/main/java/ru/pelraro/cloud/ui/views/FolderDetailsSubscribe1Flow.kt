/*
 * Wraps an upstream flow so that each collection sees only its FolderInfoEvent values, filtered by
 * FolderDetailsSubscribe1Collector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderDetailsSubscribe1Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FolderDetailsSubscribe1Collector<Any?>(collector))
    }
}

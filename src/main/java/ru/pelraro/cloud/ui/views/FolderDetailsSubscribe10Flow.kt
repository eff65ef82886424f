/*
 * Wraps an upstream flow so that each collection sees only its KeyResultEvent values, filtered by
 * FolderDetailsSubscribe10Collector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderDetailsSubscribe10Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FolderDetailsSubscribe10Collector<Any?>(collector))
    }
}

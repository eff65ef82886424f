/*
 * Wraps an upstream flow so that each collection sees only its FolderAccessEvent values, filtered
 * by FolderDetailsSubscribe11Collector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderDetailsSubscribe11Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FolderDetailsSubscribe11Collector<Any?>(collector))
    }
}

package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that keeps only `null` and [ru.pelraro.cloud.service.events.ClearEvent2] events of [flow].
 */
internal class SubscribeEvents49Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collection wraps the collector in a new filter, so collections stay independent of one
     * another.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents49FilterCollector(collector))
    }
}

package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that lets only [ru.pelraro.cloud.service.events.SubscribedEventK] events of [flow] through.
 */
internal class SubscribeEvents47Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect call builds its own filter, so concurrent collections share no state and each
     * sees the full filtered stream.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents47FilterCollector(collector))
    }
}

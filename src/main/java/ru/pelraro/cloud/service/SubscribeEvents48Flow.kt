package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that lets only [ru.pelraro.cloud.service.events.ShareFolderEvent] events of [flow] through.
 */
internal class SubscribeEvents48Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    /**
     * A fresh filter is made for each collection, so separate collectors never share filtering
     * state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents48FilterCollector(collector))
    }
}

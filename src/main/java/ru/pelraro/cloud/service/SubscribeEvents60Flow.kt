/*
 * Each collect runs the source flow through a fresh SubscribeEvents60Filter, so collectors receive
 * only ShareStatRecorded values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents60Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents60Filter<Any?>(collector))
    }
}

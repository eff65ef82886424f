/*
 * Each collect runs the source flow through a fresh SubscribeEvents6Filter, so collectors receive
 * only ShareEvent values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents6Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents6Filter<Any?>(collector))
    }

}

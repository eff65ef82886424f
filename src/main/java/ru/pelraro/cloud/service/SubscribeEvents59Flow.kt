/*
 * Each collect runs the source flow through a fresh SubscribeEvents59Filter, so collectors receive
 * only DeleteStateResultKey values and null.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents59Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents59Filter<Any?>(collector))
    }
}

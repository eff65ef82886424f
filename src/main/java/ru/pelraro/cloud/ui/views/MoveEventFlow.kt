/*
 * Exposes only the ErrorDetailEvent values of a wrapped flow, filtering them through
 * MoveEventCollector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ErrorDetailEvent

@Suppress("UNCHECKED_CAST")
internal class MoveEventFlow<T> (private val flow: Flow<T>) : Flow<ErrorDetailEvent> {
    override suspend fun collect(collector: FlowCollector<ErrorDetailEvent>) {
        // The unchecked cast holds because MoveEventCollector accepts Any?.
        flow.collect(MoveEventCollector(collector) as FlowCollector<T>)
    }
}

/*
 * Filters an untyped upstream flow down to DeleteEvent values. Each upstream item is type-checked,
 * and only DeleteEvent instances reach the downstream collector; other items are dropped silently.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteEvent

internal class DeleteEventFlow(private val flow: Flow<Any>) : Flow<DeleteEvent> {

    override suspend fun collect(collector: FlowCollector<DeleteEvent>) {
        flow.collect {
            if (it is DeleteEvent) {
                collector.emit(
                    it,
                )
            }
        }
    }
}

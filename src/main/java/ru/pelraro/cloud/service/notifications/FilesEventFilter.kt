/*
 * Forwards to the wrapped collector only values that are FilesEvent instances and silently drops
 * every other emitted value.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FilesEvent

internal class FilesEventFilter(private val collector: FlowCollector<Any?>): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if(value is FilesEvent) {
            collector.emit(value)
        }
    }
}

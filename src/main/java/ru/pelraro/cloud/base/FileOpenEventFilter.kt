/*
 * Passes only FileOpenEvent values on to the wrapped collector and silently drops everything else,
 * including null.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOpenEvent

class FileOpenEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is FileOpenEvent) {
            collector.emit(value)
        }
    }
}

/*
 * Forwards only FileEvent values to the wrapped collector and drops all other values without
 * error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileEvent

internal class FileEventFilterCollector<T> (private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not FileEvent match no branch.
        when(value) {
            is FileEvent -> collector.emit(value)
        }
    }

}

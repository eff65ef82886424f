/*
 * Forwards an emitted value to the wrapped collector only if it is a FileUploadEvent; null and
 * every other value is dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

class FileUploadEventFilter<T> constructor(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is FileUploadEvent)
            collector.emit(value)
    }
}

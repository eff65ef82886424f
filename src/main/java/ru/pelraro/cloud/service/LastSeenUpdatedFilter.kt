/*
 * Forwards an emitted value to the wrapped collector only if it is a LastSeenUpdated; null and
 * every other value is dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LastSeenUpdated

class LastSeenUpdatedFilter<T> constructor(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is LastSeenUpdated)
            collector.emit(value)
    }
}

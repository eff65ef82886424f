/*
 * Passes on only SearchCleared elements; null and every other value are dropped, since is fails
 * for null.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SearchCleared

internal class SubscribeEvents3Filter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SearchCleared) collector.emit(value)
    }
}

/*
 * Forwards values that are RefreshEvent instances to the wrapped collector and silently drops
 * every other value, null included.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RefreshEvent

class SubscribeEvents11FlowCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is RefreshEvent -> {
                collector.emit(value)
            }

            else -> {}
        }
    }
}

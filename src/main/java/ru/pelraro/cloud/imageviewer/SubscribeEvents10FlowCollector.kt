/*
 * Forwards values that are FilesSourceEvent instances to the wrapped collector and silently drops
 * every other value, null included.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FilesSourceEvent

class SubscribeEvents10FlowCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is FilesSourceEvent -> {
                collector.emit(value)
            }

            else -> {}
        }
    }
}

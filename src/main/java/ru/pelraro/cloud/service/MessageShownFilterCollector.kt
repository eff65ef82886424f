/*
 * Narrows an untyped flow so only MessageShown values reach the wrapped collector; every other
 * value is silently dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MessageShown

class MessageShownFilterCollector(
    private val collector: FlowCollector<MessageShown>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is MessageShown) {
            collector.emit(value)
        }
    }
}

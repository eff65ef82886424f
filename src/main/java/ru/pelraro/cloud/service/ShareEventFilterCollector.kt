/*
 * Narrows an untyped flow so only ShareEvent values are forwarded to the wrapped collector;
 * everything else is ignored.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareEvent

class ShareEventFilterCollector(
    private val collector: FlowCollector<ShareEvent>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ShareEvent) {
            collector.emit(value)
        }
    }
}

/*
 * Forwards a value to the wrapped collector only when it is a ShareInfoEvent; null and every other
 * type are dropped without error.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareInfoEvent

class SubscribeEvents10Filter(
	private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?)  {
        if (value is ShareInfoEvent) {
            collector.emit(value)
        }
    }
}

/*
 * Forwards a value to the wrapped collector only when it is a RenameFailed; null and every other
 * type are dropped without error.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RenameFailed

class SubscribeEvents2Filter(
	private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?)  {
        if (value is RenameFailed) {
            collector.emit(value)
        }
    }
}

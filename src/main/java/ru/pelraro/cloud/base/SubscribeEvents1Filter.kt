/*
 * Forwards a value to the wrapped collector only when it is a SettingChanged; null and every other
 * type are dropped without error.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SettingChanged

class SubscribeEvents1Filter(
	private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?)  {
        if (value is SettingChanged) {
            collector.emit(value)
        }
    }
}

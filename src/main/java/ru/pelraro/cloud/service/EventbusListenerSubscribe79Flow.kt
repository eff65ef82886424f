/*
 * Narrows an untyped flow to nullable ResetEvent, passing on ResetEvent values and nulls and
 * dropping all others.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ResetEvent

class EventbusListenerSubscribe79Flow(
	private val flow: Flow<Any?>
) : Flow<ResetEvent?> {
	override suspend fun collect(collector: FlowCollector<ResetEvent?>) {
		flow.collect(FlowCollector<Any?> { value ->
			if ((value == null) || (value is ResetEvent)) {
				// The cast cannot fail, because the check above admits only null or a ResetEvent.
				collector.emit(value as ResetEvent?)
			}
		})
	}

}

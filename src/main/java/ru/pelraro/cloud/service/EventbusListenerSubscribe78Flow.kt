/*
 * Narrows an untyped flow to PlanChanged: collecting it collects the source and forwards only
 * PlanChanged values, dropping nulls and every other type.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PlanChanged

class EventbusListenerSubscribe78Flow(
	private val flow: Flow<Any?>
) : Flow<PlanChanged> {
	override suspend fun collect(collector: FlowCollector<PlanChanged>) {
		flow.collect(FlowCollector<Any?> { value ->
			if (value is PlanChanged) {
				collector.emit(value)
			}
		})
	}

}

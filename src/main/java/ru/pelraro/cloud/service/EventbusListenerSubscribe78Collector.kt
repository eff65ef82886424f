/*
 * Forwards each PlanChanged it receives to the listener's handlePlanChanged on the injected
 * dispatcher.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.PlanChanged

class EventbusListenerSubscribe78Collector(
	private val dispatcher: CoroutineDispatcher,
	private val listener: EventbusListener
) : FlowCollector<PlanChanged> {
	override suspend fun emit(value: PlanChanged) {
		coroutineContext.ensureActive()
		// emit suspends until the handler returns, so events reaching this collector are handled
		// one at a time, in arrival order.
		withContext(dispatcher) {
			listener.handlePlanChanged(value)
		}
	}

}

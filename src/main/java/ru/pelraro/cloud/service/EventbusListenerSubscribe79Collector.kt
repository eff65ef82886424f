/*
 * Forwards each ResetEvent it receives, including null, to the listener's handleResetEvent on the
 * injected dispatcher.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ResetEvent

class EventbusListenerSubscribe79Collector(
	private val dispatcher: CoroutineDispatcher,
	private val listener: EventbusListener
) : FlowCollector<ResetEvent?> {
	override suspend fun emit(value: ResetEvent?) {
		// Checks for cancellation before switching dispatchers, so a cancelled collector throws
		// rather than calling the handler.
		coroutineContext.ensureActive()
		withContext(dispatcher) {
			listener.handleResetEvent(value)
		}
	}

}

/*
 * Forwards each SessionExpired it receives to the listener's handleSessionExpired, running the
 * handler on the injected dispatcher.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SessionExpired

class EventbusListenerSubscribe77Collector(
	private val dispatcher: CoroutineDispatcher,
	private val listener: EventbusListener
) : FlowCollector<SessionExpired> {
	override suspend fun emit(value: SessionExpired) {
		// Checks for cancellation first, so a cancelled collector throws here instead of calling
		// the handler.
		coroutineContext.ensureActive()
		withContext(dispatcher) {
			listener.handleSessionExpired(value)
		}
	}

}

/*
 * Delivers each SizeReport to EventbusListener on the given dispatcher, suspending the emitter
 * until dispatchSizeReportEvent returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.SizeReport

class SizeReportDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<@JvmSuppressWildcards Any> {
    override suspend fun emit(value: @JvmSuppressWildcards Any) {
        // Throws CancellationException at once if the collector is already cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Pair this with SizeReportFlow, because other types throw ClassCastException.
            listener.dispatchSizeReportEvent(value as SizeReport)
        }
    }
}

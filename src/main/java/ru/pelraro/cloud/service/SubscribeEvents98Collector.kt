/*
 * Calls the listener's dispatchExportCancelled on the given dispatcher for each emitted value,
 * after a cancellation check. emit suspends until the listener returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ExportCancelled

public class SubscribeEvents98Collector(
        private val `$dispatcher`: CoroutineDispatcher,
        private val `$listener`: EventbusListener) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(`$dispatcher`) {
            // The event carries no data; only its type is checked.
            value as ExportCancelled
            // Any value that is not an ExportCancelled throws ClassCastException on the previous
            // line, so the listener is not called for it.
            `$listener`.dispatchExportCancelled()
        }
    }
}

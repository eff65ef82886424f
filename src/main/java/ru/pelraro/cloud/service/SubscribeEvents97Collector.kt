/*
 * Passes each emitted value, cast to EnabledEvent, to the listener's onDownloadNotificationToggle
 * on the given dispatcher, after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.EnabledEvent

public class SubscribeEvents97Collector(
        private val `$dispatcher`: CoroutineDispatcher,
        private val `$listener`: EventbusListener) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(`$dispatcher`) {
            // emit returns only after this call finishes. A non-EnabledEvent value throws
            // ClassCastException instead.
            `$listener`.onDownloadNotificationToggle(value as EnabledEvent)
        }
    }
}

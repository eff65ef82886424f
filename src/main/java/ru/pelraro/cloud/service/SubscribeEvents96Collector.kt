/*
 * Hands each emitted value to the listener's dispatchParamsEvent on the given dispatcher; emit
 * suspends until that call returns, so the upstream flow waits for the listener.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ParamsEvent

public class SubscribeEvents96Collector(
        private val `$dispatcher`: CoroutineDispatcher,
        private val `$listener`: EventbusListener) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        // Throws CancellationException once the collecting coroutine is cancelled, so no value
        // reaches the listener after that.
        coroutineContext.ensureActive()
        withContext(`$dispatcher`) {
            // A value that is not a ParamsEvent, including null, throws ClassCastException here.
            `$listener`.dispatchParamsEvent(value as ParamsEvent)
        }
    }
}

/*
 * Releases a suspended caller once a position event arrives: the emitted value is cast to
 * PositionEvent, the listening scope is cancelled through AppEventsController, and the
 * continuation resumes normally on the given dispatcher.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PositionEvent
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

internal class FavouriteCollector(private val dispatcher: CoroutineDispatcher,
                                  private val scope: CoroutineScope,
                                  private val continuation: CancellableContinuation<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException before the continuation is touched if the collecting
        // coroutine was already cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            val event = value as PositionEvent
            // Stop listening and let the waiting caller continue
            AppEventsController.cancelScope(scope)
            continuation.resume(Unit)
        }
    }
}

/*
 * Terminal collector that forwards each ImageInfoLoaded value, null included, to
 * EventbusListener.dispatchImageInfoLoaded.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ImageInfoLoaded

// Hands each event to the listener on the given dispatcher.
class ImageInfoLoadedDispatcher(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener) : FlowCollector<ImageInfoLoaded?> {
    override suspend fun emit(value: ImageInfoLoaded?) {
        // Throws CancellationException if the collecting coroutine was cancelled, so a stale event
        // is not delivered.
        coroutineContext.ensureActive()
        // Suspends until the listener returns, so upstream waits and deliveries stay ordered.
        withContext(dispatcher) {
            listener.dispatchImageInfoLoaded(value)
        }
    }
}

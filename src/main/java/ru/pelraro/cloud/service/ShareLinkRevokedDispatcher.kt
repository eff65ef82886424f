/*
 * Delivers each collected value to the listener's onShareLinkRevoked on the given dispatcher, and
 * suspends until the listener returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ShareLinkRevoked

class ShareLinkRevokedDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the collecting coroutine is already cancelled, this throws CancellationException
        // before any switch to the dispatcher.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The nullable cast lets the nulls from ShareLinkRevokedFilter reach the listener; a
            // non-null value of another type makes it throw.
            listener.onShareLinkRevoked(value as ShareLinkRevoked?)
        }
    }
}

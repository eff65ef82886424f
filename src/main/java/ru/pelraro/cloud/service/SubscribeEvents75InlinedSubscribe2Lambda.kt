/*
 * Handler block, run inside withContext, that hands the stored event to the listener as a
 * FlagChanged.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.events.FlagChanged

class SubscribeEvents75InlinedSubscribe2Lambda(
    private val event: Any?,
    private val listener: EventbusListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the event is null or of another type, so it relies on FlagChanged
        // filtering beforehand.
        listener.handleFlagChanged(event as FlagChanged)
    }
}

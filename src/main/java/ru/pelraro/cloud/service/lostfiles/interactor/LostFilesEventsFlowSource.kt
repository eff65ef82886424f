/*
 * Publishes lost and found file counts to collectors through a shared flow.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class LostFilesEventsFlowSource(
    replay: Int = 1,
    extraBufferCapacity: Int = 1,
    onBufferOverflowStrategy: BufferOverflow = BufferOverflow.DROP_OLDEST
) : LostFilesEventsSource {
    val eventsFlow = MutableSharedFlow<LostFilesEvent>(
        replay = replay,
        extraBufferCapacity = extraBufferCapacity,
        onBufferOverflow = onBufferOverflowStrategy
    )

    override fun emitEvent(lostFilesNumber: Int, foundFilesNumber: Int) {
        // tryEmit never suspends. With the default DROP_OLDEST it always succeeds, and replay 1
        // gives late collectors the latest event. Other strategies may drop the event, because the
        // result is ignored.
        eventsFlow.tryEmit(LostFilesEvent(lostFilesNumber, foundFilesNumber))
    }

}

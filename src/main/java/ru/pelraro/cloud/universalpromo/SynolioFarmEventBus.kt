/*
 * An app-wide singleton bus that hands untyped events to current collectors, without replay.
 */
package ru.pelraro.cloud.universalpromo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SynolioFarmEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events: SharedFlow<Any> = _events

    fun postEvent(event: Any) {
        // With one buffer slot and no replay, tryEmit drops the event when nobody collects or when
        // a collector already has one pending; the result is ignored.
        _events.tryEmit(event)
    }
}

package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SyncEvent2

// Subscription for a SyncEvent2 event, delivered using Kotlin coroutine Flow:
// - event type check
class SubscribeEvents18Inlined1Collector<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<Any> {
    /**
     * Values that are not SyncEvent2 are dropped silently, so the downstream sees only sync
     * events.
     */
    override suspend fun emit(value: Any) {
        // The type test comes first so the cast below cannot fail.
        if (value is SyncEvent2) {
            // The type check above guarantees the expected type
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}

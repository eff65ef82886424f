package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SnapshotEvent2

// Subscription for a SnapshotEvent2 event, delivered using Kotlin coroutine Flow:
// - event type check
class SubscribeEvents17Inlined1Collector<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<Any> {
    /**
     * Values that are not SnapshotEvent2 are dropped silently, so the downstream sees only
     * snapshot events and none of the others.
     */
    override suspend fun emit(value: Any) {
        // Filtering happens before the cast, so a foreign type never reaches the downstream
        // collector.
        if (value is SnapshotEvent2) {
            // The type check above guarantees the expected type
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}

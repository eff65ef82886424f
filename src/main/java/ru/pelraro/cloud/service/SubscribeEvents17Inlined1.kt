package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Subscription for a SnapshotEvent2 event, delivered using Kotlin coroutine Flow:
// - event type check
class SubscribeEvents17Inlined1<T : Any>(private val flow: Flow<Any>) : Flow<T> {
    /**
     * Collection is cold: each call subscribes anew to the upstream flow with a fresh filtering
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(SubscribeEvents17Inlined1Collector(collector))
    }
}

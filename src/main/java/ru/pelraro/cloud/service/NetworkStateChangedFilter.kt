/*
 * Lets an untyped flow feed a NetworkStateChanged collector: matching values pass through, and all
 * others are dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NetworkStateChanged

class NetworkStateChangedFilter(private val collector: FlowCollector<NetworkStateChanged>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is NetworkStateChanged) collector.emit(value)
    }
}

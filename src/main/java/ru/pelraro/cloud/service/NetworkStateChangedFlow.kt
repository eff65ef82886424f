/*
 * Exposes a Flow<Any> as a flow of NetworkStateChanged only, collecting the source through
 * NetworkStateChangedFilter anew on each collect call.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NetworkStateChanged

class NetworkStateChangedFlow(private val flow: Flow<Any>) : Flow<NetworkStateChanged> {
    override suspend fun collect(collector: FlowCollector<NetworkStateChanged>) {
        flow.collect(NetworkStateChangedFilter(collector))
    }
}

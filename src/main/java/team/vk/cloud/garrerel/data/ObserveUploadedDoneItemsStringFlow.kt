/*
 * A cold flow that, on every collect, subscribes to the upstream through
 * ObserveUploadedDoneItemsStringCollector and passes its strings on in order.
 */
package team.vk.cloud.garrerel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveUploadedDoneItemsStringFlow(
    private val upstream: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ObserveUploadedDoneItemsStringCollector(collector))
    }
}

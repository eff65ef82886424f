/*
 * On each collect, subscribes to the upstream and turns every string into a fresh upload user id
 * lookup, emitting the id only when one exists.
 */
package team.vk.cloud.garrerel.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveUploadedDoneItemsUserIdFlow(
    private val upstream: Flow<String>,
    private val impl: UploadedFilesDataSourceImpl,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(ObserveUploadedDoneItemsUserIdCollector(collector, impl))
    }
}

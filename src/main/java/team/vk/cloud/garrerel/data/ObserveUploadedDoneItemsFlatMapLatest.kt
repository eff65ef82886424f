package team.vk.cloud.garrerel.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Called once per upload user id, with the collector of the downstream flow; the class name
 * suggests flatMapLatest, where a newer id would cancel this collection.
 */
class ObserveUploadedDoneItemsFlatMapLatest(
    private val impl: UploadedFilesDataSourceImpl,
) {
    // Re-emits everything the DAO observes for the latest upload user id.
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Long) {
        collector.emitAll(impl.fileDao.observeHistory(value))
    }
}

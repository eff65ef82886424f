package team.vk.cloud.garrerel.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the string value itself; it acts only as a trigger for reloading the id.
 */
class ObserveUploadedDoneItemsUserIdCollector(
    private val collector: FlowCollector<Long>,
    private val impl: UploadedFilesDataSourceImpl,
) : FlowCollector<String> {
    // Each upstream value triggers a lookup of the upload user id; no id, nothing emitted.
    override suspend fun emit(value: String) {
        impl.getUploadUserIdUseCase.loadUploadUserId()?.let { collector.emit(it) }
    }
}

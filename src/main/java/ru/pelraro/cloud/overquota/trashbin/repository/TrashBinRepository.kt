package ru.pelraro.cloud.overquota.trashbin.repository

import ru.pelraro.cloud.overquota.trashbin.api.TrashBinApi
import ru.pelraro.cloud.overquota.trashbin.model.TrashBinData
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class TrashBinRepository @Inject constructor(
    private val trashBinApi: TrashBinApi
) {
    /**
     * Network and parse errors come back as a failed Result instead of being thrown;
     * coroutine cancellation is rethrown.
     */
    suspend fun getTrashBinData() : Result<TrashBinData> = kotlin.runCatching {
        trashBinApi.fetchTrashBinData()
    }.onFailure { if (it is CancellationException) throw it }
}

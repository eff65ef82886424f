package ru.pelraro.cloud.overquota.trashbin.repository

import ru.pelraro.cloud.overquota.trashbin.api.TrashBinApi
import ru.pelraro.cloud.overquota.trashbin.model.TrashBinData
import javax.inject.Inject

class TrashBinRepository @Inject constructor(
    private val trashBinApi: TrashBinApi
) {
    /**
     * Network and parse errors, and also coroutine cancellation, come back as a failed Result
     * instead of being thrown.
     */
    suspend fun getTrashBinData() : Result<TrashBinData> = kotlin.runCatching {
        trashBinApi.fetchTrashBinData()
    }
}

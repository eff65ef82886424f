/*
 * Decides whether emptying the trash bin or billing should cover the user's overquota, caching the
 * trash size in a state flow so later calls skip the network.
 */
package ru.pelraro.cloud.overquota.trashbin.interactor

import kotlinx.coroutines.flow.MutableStateFlow

import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.trashbin.model.AddSpaceOption
import ru.pelraro.cloud.overquota.trashbin.repository.TrashBinRepository
import javax.inject.Inject

class TrashBinInteractor @Inject constructor(
    private val repository: TrashBinRepository,
    private val overquotaHelper: OverquotaHelper
) {

    private var trashBinSizeFlow = MutableStateFlow<Long?>(null)

    suspend fun determineAddSpaceOption(): AddSpaceOption {
        getTrashBinSize()?.let { trashBinSize ->
            if (trashBinSize >= overquotaHelper.getOverquotaBytes()) {
                return AddSpaceOption.TRASH_BIN
            }
        }
        return AddSpaceOption.BILLING
    }

    // Returns the cached size; loads it from the repository while none is cached.
    suspend fun getTrashBinSize() : Long? {
        trashBinSizeFlow.value?.let {
            return it
        }

        trashBinSizeFlow.value = repository.getTrashBinData().getOrNull()?.body?.trashBinSize

        return trashBinSizeFlow.value
    }
}

/*
 * Builds the data for the duplicates entry-point info block, or returns null when the block should
 * not be shown. Feature availability gates the config lookup, and the config's enabled flag gates
 * the count request. Only a positive group count produces a block that combines the config with
 * that count.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.entry.DuplicatesEntryPointInfoBlockData
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockConfigUseCase
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import team.vk.cloud.duplicates.api.GetDuplicatesGroupsCountUseCase
import javax.inject.Inject

internal class GetDuplicatesEntryPointInfoBlockDataUseCaseImpl @Inject constructor(
    private val getDuplicatesEntryPointInfoBlockConfigUseCase: GetDuplicatesEntryPointInfoBlockConfigUseCase,
    private val getDuplicatesGroupsCountUseCase: GetDuplicatesGroupsCountUseCase,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
) : GetDuplicatesEntryPointInfoBlockDataUseCase {

    override suspend fun invoke(): DuplicatesEntryPointInfoBlockData? {
        if (duplicatesFeatureApi.isAvailable()) {
            val config = getDuplicatesEntryPointInfoBlockConfigUseCase()
            if (!config.enabled) {
                return null
            }
            // A failed count Result and a missing count both become null here, so a load error
            // hides the block instead of propagating.
            val groupsCount = getDuplicatesGroupsCountUseCase().getOrNull()?.count
            // A count of 0 also hides the block; for example, a count of 3 yields a block carrying
            // 3.
            if (groupsCount != null && groupsCount > 0) {
                return DuplicatesEntryPointInfoBlockData(config, groupsCount)
            } else return null
        } else return null
    }
}

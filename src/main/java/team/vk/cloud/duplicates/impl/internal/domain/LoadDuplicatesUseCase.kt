/*
 * Loads duplicate groups for display as a Result of DuplicatesData. On the default dispatcher it
 * reads the paywall config, works out how many groups stay unlocked, loads duplicates from the
 * repository, drops groups through the snapshot filter and maps the rest. The trigger sets both
 * the analytics name and whether the filter may update the snapshot. Back on the caller's context,
 * a failure is reported as a trigger error and a success as group and file counts, and the Result
 * is returned unchanged.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.DuplicatesItem
import duplicates.DuplicatesData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRepository
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesUserActionsRepository
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesMapper
import team.vk.cloud.duplicates.impl.internal.utils.DuplicatesDateFormatter
import javax.inject.Inject

class LoadDuplicatesUseCase @Inject constructor(
    private val duplicatesGroupsFilter: DuplicatesGroupsFilter,
    private val techAnalytics: DuplicatesTechAnalytics,
    private val duplicatesRepository: DuplicatesRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val dateFormatter: DuplicatesDateFormatter,
    private val getDuplicatesPaywallConfig: GetDuplicatesPaywallConfigUseCase,
    private val duplicatesUserActionsRepository: DuplicatesUserActionsRepository,
    private val duplicatesMapper: DuplicatesMapper
) {

    internal suspend operator fun invoke(
        trigger: LoadTrigger
    ): Result<DuplicatesData> {
        // Only the config lookup, loading, filtering and mapping run on defaultDispatcher; the
        // analytics calls below run in the caller's context.
        val data = withContext(defaultDispatcher) {
            // This call and the deleted-count lookup sit outside mapCatching, so an exception from
            // either leaves invoke directly instead of becoming a failed Result.
            val paywallConfig = getDuplicatesPaywallConfig.getPaywallConfig()
            // Remaining groups the user may still see when the paywall is enabled
            val limit = if (paywallConfig.isEnabled) {
                // With a limit of 10 and 3 groups already deleted, 7 is passed to the mapper.
                paywallConfig.limit.minus(duplicatesUserActionsRepository.getDeletedDuplicatesGroupsCount())
            } else {
                null
            }
            // mapCatching turns any exception in the lambda into a failed Result, including the
            // one getOrThrow rethrows when the filter fails.
            duplicatesRepository.loadDuplicates().mapCatching { list ->
                val newList = duplicatesGroupsFilter.filterGroupsWhereNotAllFilesAreInSnapshot(
                    trigger = trigger.analyticName,
                    duplicatesGroupsDTO = list.list,
                    updateSnapshotIfItNotContainAllDuplicates = trigger.updateSnapshotIfItNotContainAllDuplicates
                ).getOrThrow()
                duplicatesMapper.map(
                    response = list.copy(list = newList),
                    dateFormatter = dateFormatter,
                    unlockedDuplicatesGroups = limit
                )
            }.onFailure {
                // If the coroutine has been cancelled, ensureActive throws, so the cancellation
                // propagates instead of being returned and reported as an ordinary load error.
                currentCoroutineContext().ensureActive()
            }
        }
        data.onFailure { throwable ->
            techAnalytics.sendTriggerError(trigger.analyticName, throwable)
        }
        // Subhead items are counted as groups and DuplicateFile items as files, so the numbers
        // depend on how the mapper builds the list.
        data.getOrNull()?.let { duplicatesData ->
            techAnalytics.sendGroupsCount(
                trigger = trigger.analyticName,
                duplicatesGroupsCount = duplicatesData.duplicates.count { it is DuplicatesItem.DuplicatesSubhead },
                duplicatesCount = duplicatesData.duplicates.count { it is DuplicatesItem.DuplicateFile }
            )
        }
        return data
    }

    /**
     * OPEN_SCREEN and REFRESH_BUTTON let the filter update the snapshot, while UPDATE_CLOUD and
     * PAYWALL_PAYMENT do not.
     */
    enum class LoadTrigger(
        val analyticName: String,
        val updateSnapshotIfItNotContainAllDuplicates: Boolean
    ) {
        OPEN_SCREEN(
            analyticName = "open_screen",
            updateSnapshotIfItNotContainAllDuplicates = true
        ),
        REFRESH_BUTTON(
            analyticName = "refresh_button",
            updateSnapshotIfItNotContainAllDuplicates = true
        ),
        UPDATE_CLOUD(
            analyticName = "update_cloud",
            updateSnapshotIfItNotContainAllDuplicates = false
        ),
        PAYWALL_PAYMENT(
            analyticName = "paywall_payment",
            updateSnapshotIfItNotContainAllDuplicates = false
        )
    }
}

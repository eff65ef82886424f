/*
 * Keeps only the duplicate groups whose file node ids are all present in the snapshot, optionally
 * letting the snapshot filter refresh the snapshot first. All ids go to DuplicatesSnapshotFilter
 * in one call, and each group is then checked against the returned set. Any drop in group count is
 * logged and sent to tech analytics with the caller's trigger. Failures come back as a failed
 * Result, but cancellation is rethrown.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import duplicates.config.DuplicatesGroupDto
import duplicates.config.filesNodeIds
import duplicates.config.toFilesNodeIdsSet
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import team.vk.cloud.duplicates.impl.api.DuplicatesLogger
import team.vk.cloud.duplicates.impl.api.DuplicatesSnapshotFilter
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import javax.inject.Inject

/**
 * Фильтр [DuplicatesGroupDto]. Если не все файлы группы содержатся в [DuplicatesSnapshot] - она отбрасывается.
 */
class DuplicatesGroupsFilter @Inject constructor(
    private val snapshotFilter: DuplicatesSnapshotFilter,
    private val logger: DuplicatesLogger,
    private val techAnalytics: DuplicatesTechAnalytics,
) {

    /**
     * Does nothing when no group was dropped, so logs and analytics only record filtering that
     * removed something.
     */
    private fun logFilteringResult(
        duplicatesGroupsCountBeforeFiltering: Int,
        duplicatesGroupsCountAfterFiltering: Int,
        trigger: String,
    ) {
        if (duplicatesGroupsCountBeforeFiltering != duplicatesGroupsCountAfterFiltering) {
            // For example, 10 groups before and 7 after gives 3, sent as
            // filteringDuplicatesGroupsCount.
            val difference = duplicatesGroupsCountBeforeFiltering - duplicatesGroupsCountAfterFiltering
            logger.i(
                "DuplicatesSnapshotFilesFilter",
                "duplicates groups count before filtering: $duplicatesGroupsCountBeforeFiltering, after filtering: $duplicatesGroupsCountAfterFiltering",
            )
            techAnalytics.sendFilteringResult(
                trigger = trigger,
                duplicatesGroupsCountBeforeFiltering = duplicatesGroupsCountBeforeFiltering,
                filteringDuplicatesGroupsCount = difference,
            )
        }
    }

    /**
     * Отфильтровать [DuplicatesGroupDto], не все файлы которых содержатся в [DuplicatesSnapshot], и если
     * [updateSnapshotIfItNotContainAllDuplicates] == true вызвать актуализацию снимка.
     */
    suspend fun filterGroupsWhereNotAllFilesAreInSnapshot(
        trigger: String,
        duplicatesGroupsDTO: List<DuplicatesGroupDto>,
        updateSnapshotIfItNotContainAllDuplicates: Boolean,
    ): Result<List<DuplicatesGroupDto>> =
        kotlin.runCatching {
            // Merging all groups' ids into one set means the snapshot is queried once rather than
            // once per group.
            val duplicatesFilesNodeIdsSet = duplicatesGroupsDTO.toFilesNodeIdsSet()
            // getOrThrow turns a failed lookup into an exception that runCatching captures, so the
            // whole call returns that failure.
            val filesNodeIdsFromActualSnapShot: Set<String> = snapshotFilter.filterSnapshot(
                nodeIds = duplicatesFilesNodeIdsSet,
                updateSnapshotIfItNotContainAllFiles = updateSnapshotIfItNotContainAllDuplicates,
            ).getOrThrow()
            // A group with even one id missing from the returned set is dropped whole.
            duplicatesGroupsDTO.filter { duplicatesGroupDTO ->
                filesNodeIdsFromActualSnapShot.containsAll(duplicatesGroupDTO.filesNodeIds())
            }.also { duplicatesGroupsDTOAfterFiltering ->
                logFilteringResult(
                    duplicatesGroupsCountBeforeFiltering = duplicatesGroupsDTO.size,
                    duplicatesGroupsCountAfterFiltering = duplicatesGroupsDTOAfterFiltering.size,
                    trigger = trigger,
                )
            }
        }.onFailure {
            // При отмене корутины пробрасываем отмену вместо неуспешного результата
            coroutineContext.ensureActive()
        }

    companion object
}

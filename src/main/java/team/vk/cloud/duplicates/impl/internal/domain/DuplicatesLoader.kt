/*
 * Loads duplicate groups from the repository, filters them and maps them into flat list items, all
 * on the default dispatcher. The load trigger supplies the caller name sent to analytics and the
 * snapshot flag passed to the filter. Failures are reported as error events, and successes are
 * reported as item counts.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import team.vk.cloud.core.remoteconfiguration.presentation.ConfigItem
import model.DuplicatesListItem
import mapper.DuplicatesItemsMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRepository
import team.vk.cloud.duplicates.impl.internal.utils.DuplicatesDateFormatter

internal class DuplicatesLoader(
    private val groupsFilter: DuplicatesGroupsFilter,
    private val techAnalytics: DuplicatesTechAnalytics,
    private val repository: DuplicatesRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val dateFormatter: DuplicatesDateFormatter,
) {

    /**
     * Only UPDATE_CLOUD sets updateSnapshotIfItNotContainAllDuplicates to false. Opening the
     * screen and pressing refresh both pass true to the filter.
     */
    internal enum class LoadTrigger(
        val analyticName: String,
        val updateSnapshotIfItNotContainAllDuplicates: Boolean,
    ) {
        /** Триггер открытия экрана дубликатов */
        OPEN_SCREEN(
            analyticName = "open_screen",
            updateSnapshotIfItNotContainAllDuplicates = true,
        ),

        /** Триггер обновления дубликатов по кнопке обновления */
        REFRESH_BUTTON(
            analyticName = "refresh_button",
            updateSnapshotIfItNotContainAllDuplicates = true,
        ),

        /** Триггер обновления дубликатов при обновлении облака */
        UPDATE_CLOUD(
            analyticName = "update_cloud",
            updateSnapshotIfItNotContainAllDuplicates = false,
        ),
    }

    suspend fun loadDuplicates(trigger: LoadTrigger): Result<List<DuplicatesListItem>> {
        return withContext(defaultDispatcher) {
            runCatching {
                val groups = repository.loadGroups().getOrThrow()
                // getOrThrow on the repository Result rethrows its failure into runCatching. The
                // filter's Result is mapped to items before it is unwrapped, so a filter failure
                // also ends up in the returned Result.
                groupsFilter.filter(
                    caller = trigger.analyticName,
                    groups = groups,
                    updateSnapshotIfItNotContainAllDuplicates = trigger.updateSnapshotIfItNotContainAllDuplicates,
                ).map { DuplicatesItemsMapper.toItems(it, dateFormatter) }.getOrThrow()
            }.onFailure {
                // runCatching also catches CancellationException. ensureActive rethrows it when
                // the coroutine is cancelled, so cancellation propagates instead of being returned
                // as a failed Result.
                coroutineContext.ensureActive()
            }
        }.also { result ->
            result.exceptionOrNull()?.let { error -> techAnalytics.sendTriggerError(trigger.analyticName, error) }
            // Counts come from the mapped items. For example, one Group and three Video entries
            // give groupsCount 1 and duplicatesCount 3.
            if (result.isSuccess) {
                val items = result.getOrThrow()
                val videoItemsCount = items.count { item -> item is DuplicatesListItem.Video }
                val groupsCount = items.count { item -> item is DuplicatesListItem.Group }
                techAnalytics.sendGroupsCount(trigger.analyticName, duplicatesGroupsCount = groupsCount, duplicatesCount = videoItemsCount)
            }
        }
    }
}

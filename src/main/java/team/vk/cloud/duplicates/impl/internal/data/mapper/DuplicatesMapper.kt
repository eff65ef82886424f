/*
 * Flattens a DuplicatesResponse into one list in which each group becomes a subhead item followed
 * by its file items, then pairs that list with the response's counter. Lock state is decided once
 * per group from its position and the unlocked limit, and is handed to both helper mappers, so the
 * subhead, its result and its files agree.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import app.duplicates.DuplicatesItem
import app.duplicates.entry.DuplicatesGroupsCounter
import duplicates.DuplicatesData
import duplicates.config.DuplicatesResponse
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.toImmutableList
import team.vk.cloud.duplicates.impl.internal.utils.DuplicatesDateFormatter

class DuplicatesMapper(
    private val duplicatesGroupToDuplicatesItemsMapper: DuplicatesGroupToDuplicatesItemsMapper,
    private val duplicatesGroupMapper: DuplicatesGroupMapper,
) {
    fun map(
        response: DuplicatesResponse,
        dateFormatter: DuplicatesDateFormatter,
        unlockedDuplicatesGroups: Int?,
    ): DuplicatesData {
        // Groups keep response order; with unlockedDuplicatesGroups = 2, indices 0 and 1 stay
        // unlocked and index 2 onward is locked, while null locks nothing.
        val duplicates = response.list.flatMapIndexed { index, group ->
            val items = mutableListOf<DuplicatesItem>()
            // Groups past the unlocked count are shown as locked
            val isLocked = unlockedDuplicatesGroups != null && index >= unlockedDuplicatesGroups

            val files = duplicatesGroupToDuplicatesItemsMapper.toDuplicatesItems(group, isLocked)
            // group.timestamp is in seconds and is converted to milliseconds before formatting.
            val subhead = DuplicatesItem.DuplicatesSubhead.DuplicatesSuccess(
                id = group.id,
                text = dateFormatter.format(TimeUnit.SECONDS.toMillis(group.timestamp)),
                duplicatesGroup = duplicatesGroupMapper.map(group, files, isLocked),
                isLocked = isLocked,
            )
            // The subhead is added before its files, so each group reads as a header followed by
            // its members.
            items += subhead
            items += files

            items
        }.toImmutableList()

        val duplicatesGroupsCounter = DuplicatesGroupsCounter(
            leftDuplicatesGroups = response.count,
            totalDuplicatesGroupsCount = response.total,
        )
        return DuplicatesData(
            duplicates = duplicates,
            counter = duplicatesGroupsCounter,
        )
    }
}

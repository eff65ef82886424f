/*
 * Copies the response's nested duplicates.count into leftDuplicatesGroups and duplicates.total
 * into totalDuplicatesGroupsCount, with no arithmetic or checks.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import app.duplicates.entry.DuplicatesGroupsCounter
import duplicates.config.DuplicatesGroupsCounterResponse

class DuplicatesGroupsCounterMapper {

    fun map(response: DuplicatesGroupsCounterResponse): DuplicatesGroupsCounter {
        return DuplicatesGroupsCounter(
            leftDuplicatesGroups = response.duplicates.count,
            totalDuplicatesGroupsCount = response.duplicates.total,
        )
    }
}

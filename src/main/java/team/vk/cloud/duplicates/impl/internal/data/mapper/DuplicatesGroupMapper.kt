/*
 * Wraps a group's prebuilt file items and lock flag into a DuplicatesResult, picking
 * CompletelyIdentical or NotCompletelyIdentical by the DTO's isIdentical flag and passing the
 * files through unchanged.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import app.duplicates.DuplicatesItem
import app.duplicates.DuplicatesResult
import duplicates.config.DuplicatesGroupDto

class DuplicatesGroupMapper {
    fun map(
        duplicatesGroupDto: DuplicatesGroupDto,
        files: List<DuplicatesItem.DuplicateFile>,
        isLocked: Boolean,
    ): DuplicatesResult {
        return if (duplicatesGroupDto.isIdentical)
            DuplicatesResult.CompletelyIdentical(files, isLocked) else DuplicatesResult.NotCompletelyIdentical(
            files,
            isLocked
        )
    }
}

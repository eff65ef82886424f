/*
 * Turns one DuplicatesGroupDto into DuplicateFile items, copying each file's own fields and
 * stamping every item with the group's id and the single lock flag the caller passes in.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.duplicates.DuplicatesItem
import duplicates.config.DuplicatesGroupDto
import ru.pelraro.cloud.mediafile.model.NodeId

class DuplicatesGroupToDuplicatesItemsMapper {
    fun toDuplicatesItems(
        duplicatesGroupDto: DuplicatesGroupDto,
        isLocked: Boolean = false,
    ): ImmutableList<DuplicatesItem.DuplicateFile> {
        // Keeps the DTO's file order; isBestDuplicate is true for each file whose nodeId equals
        // the group's bestDuplicateNodeId, so no file is marked when none matches.
        val list = duplicatesGroupDto.files.map { duplicateFile ->
            DuplicatesItem.DuplicateFile(
                name = duplicateFile.name,
                nodeId = NodeId(duplicateFile.nodeId),
                size = duplicateFile.size,
                mTime = duplicateFile.mTime,
                awesomeness = duplicateFile.awesomeness,
                groupId = duplicatesGroupDto.id,
                isBestDuplicate = duplicateFile.nodeId == duplicatesGroupDto.bestDuplicateNodeId,
                isLocked = isLocked,
            )
        }
        // Wraps the built list into the ImmutableList type the callers expect.
        return list.toImmutableList()
    }
}

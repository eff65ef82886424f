package team.vk.cloud.duplicates.impl.internal.data.mapper

import Ql.c_2
import app.duplicates.DuplicatesItem
import duplicates.config.DuplicatesGroupDto
import ru.pelraro.cloud.mediafile.model.NodeId

class DuplicatesGroupToDuplicatesItemsMapper {
    /**
     * Builds one file item per DTO file; the file whose node id equals the group's best duplicate
     * starts selected.
     */
    fun toDuplicatesItems(
        duplicatesGroupDto: DuplicatesGroupDto,
        isLocked: Boolean = false,
    ): c_2<DuplicatesItem.DuplicateFile> {
        val list = duplicatesGroupDto.files.map { duplicateFile ->
            DuplicatesItem.DuplicateFile(
                name = duplicateFile.name,
                fileId = NodeId(duplicateFile.nodeId),
                size = duplicateFile.size,
                uploadCloudTime = duplicateFile.mTime,
                awesomeness = duplicateFile.awesomeness,
                groupId = duplicatesGroupDto.groupId,
                isSelected = duplicateFile.nodeId == duplicatesGroupDto.bestDuplicateNodeId,
                isLocked = isLocked,
            )
        }
        // Wraps the built list through Ql.a_2.h into the c_2 type the callers expect.
        return Ql.a_2.h(list)
    }
}

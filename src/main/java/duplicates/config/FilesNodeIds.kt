/*
 * Collects file node ids from duplicate groups into one set without repeats.
 */
package duplicates.config

fun DuplicatesGroupDto.filesNodeIds(): List<String> = files.map { it.nodeId }

fun List<DuplicatesGroupDto>.toFilesNodeIdsSet(): Set<String> =
    flatMap { it.filesNodeIds() }.toSet()

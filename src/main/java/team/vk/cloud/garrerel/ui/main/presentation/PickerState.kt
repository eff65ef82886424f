/*
 * Immutable snapshot of the picker screen: media type, the selection held both as files and as
 * string keys, the full media list, a total count, the cleanable block and the chosen sort, which
 * defaults to NEW_FIRST. Every property is a val of a kotlinx immutable collection or a value, so
 * each change produces a new state through copy.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import cleanup.UploadedFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import team.vk.cloud.garrerel.entity.PickerSortOption

data class PickerState(
    val mediaType: PickerContract.MediaType,
    val selectedFiles: ImmutableSet<UploadedFile> = persistentSetOf(),
    val selectedKeys: ImmutableSet<String> = persistentSetOf(),
    val allMediaFiles: ImmutableList<PickerMediaFile> = persistentListOf(),
    val totalCount: Int = 0,
    val canBeCleanedBlock: CanBeCleanedBlock,
    val selectedSortOption: PickerSortOption = PickerSortOption.NEW_FIRST,
) {
    /**
     * Written by hand so the log label reads "State" instead of the class name, while still
     * listing every property.
     */
    override fun toString(): String {
        return "State(" +
            "mediaType=$mediaType, " +
            "selectedFiles=$selectedFiles, " +
            "selectedKeys=$selectedKeys, " +
            "allMediaFiles=$allMediaFiles, " +
            "totalCount=$totalCount, " +
            "canBeCleanedBlock=$canBeCleanedBlock, " +
            "selectedSortOption=$selectedSortOption)"
    }
}

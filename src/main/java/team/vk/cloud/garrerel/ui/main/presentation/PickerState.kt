package team.vk.cloud.garrerel.ui.main.presentation

import cleanup.UploadedFile
import team.vk.cloud.garrerel.entity.PickerSortOption

/**
 * selectedFiles and selectedKeys are separate collections; code changing the selection should
 * update both together.
 */
data class PickerState(
    val mediaType: PickerContract.MediaType,
    val selectedFiles: Ql.e_2<UploadedFile> = Ql.a_2.e(),
    val selectedKeys: Ql.e_2<String> = Ql.a_2.e(),
    val allMediaFiles: Ql.c_2<PickerMediaFile> = Ql.a_2.b(),
    val totalCount: Int = 0,
    val canBeCleanedBlock: CanBeCleanedBlock,
    val selectedSortOption: PickerSortOption = PickerSortOption.NEW_FIRST,
) {
    /**
     * Hand-written so the log label reads "State" rather than the class name.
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

/*
 * Screen states of the picker: loading, snapshot failure, a close request naming its target, or
 * content holding the files, current selection and sort order.
 */
package team.vk.cloud.cleanup.impl.picker

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import app.cleanup.media.CleanupMediaFile
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

sealed interface CleanupPickerState {
    data object Loading : CleanupPickerState

    data object SnapshotError : CleanupPickerState

    data class Close(
        val target: CleanupPickerContract.CloseTarget,
    ) : CleanupPickerState

    data class Content(
        val snapshotId: String,
        val type: CleanupMediaType,
        val files: ImmutableList<CleanupMediaFile>,
        val selectedMediaIds: ImmutableSet<Long>,
        val selectedSizeBytes: Long,
        val sortOption: CleanupPickerContract.SortOption,
    ) : CleanupPickerState {
        val hasSelection: Boolean get() = selectedMediaIds.isNotEmpty()

        val selectedCount: Int get() = selectedMediaIds.size
    }
}

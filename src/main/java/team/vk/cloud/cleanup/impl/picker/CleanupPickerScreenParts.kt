package team.vk.cloud.cleanup.impl.picker

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.SortOption
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import app.cleanup.media.CleanupMediaFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/** The sort sheet over [content]; applying closes the sheet like its close button. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SortBottomSheet(
    state: ModalBottomSheetState,
    title: String,
    selectedOption: SortOption,
    onOptionSelected: (SortOption) -> Unit,
    onApplyClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    CleanupPickerSortBottomSheet(
        sheetState = state,
        title = title,
        selectedOption = selectedOption,
        onOptionClick = onOptionSelected,
        onDismiss = onApplyClick,
        modifier = modifier,
        content = content,
    )
}

/** The picker grid; [topPadding] is the space kept free for the toolbar over the grid's end. */
@Composable
internal fun CleanupPickerGrid(
    items: ImmutableList<CleanupMediaFile>,
    selectedIds: ImmutableSet<Long>,
    sortOption: SortOption,
    mediaType: CleanupMediaType,
    onItemClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp,
) {
    CleanupPickerGrid(
        files = items,
        selectedMediaIds = selectedIds,
        sortOption = sortOption,
        type = mediaType,
        onMediaClick = onItemClick,
        modifier = modifier,
        bottomPadding = topPadding,
    )
}

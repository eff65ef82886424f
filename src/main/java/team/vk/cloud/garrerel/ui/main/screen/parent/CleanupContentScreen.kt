package team.vk.cloud.garrerel.ui.main.screen.parent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import team.vk.cloud.garrerel.ui.main.presentation.CleanupContract.MediaType
import team.vk.cloud.garrerel.ui.main.presentation.CleanupState

/**
 * Shows the cleanup content of [data] inside [paddingValues]: the auto-upload card's button calls
 * [onGiveAccessButtonClick] and its hide action [onRemoveSelection], the bottom bar's cleanup button
 * calls [onPhotoAndVideoClick], and the media blocks call [onMediaTypeSelected]. [isSearching] is not
 * used; auto-upload is shown as the content's auto-upload card holds it.
 */
@Composable
internal fun ContentScreen(
    paddingValues: PaddingValues,
    data: CleanupState.Content,
    onGiveAccessButtonClick: () -> Unit,
    onRemoveSelection: () -> Unit,
    onPhotoAndVideoClick: () -> Unit,
    onMediaTypeSelected: (MediaType) -> Unit,
    isSearching: Boolean,
) {
    content.ContentScreen(
        parentPaddingValues = paddingValues,
        viewState = data,
        onRalmeFen = onGiveAccessButtonClick,
        onHideRalmeFen = onRemoveSelection,
        onCleanup = onPhotoAndVideoClick,
        onOpenPickerByBlocks = onMediaTypeSelected,
        isAutoUploadEnabled = !data.ralmeFenBlock.isAutoUploadDisabled,
    )
}

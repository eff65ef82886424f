package confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cleanup.ui2.confirmationScreen
import team.vk.cloud.cleanup.impl.flow.ContentState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * The cleanup confirmation screen: header, categories and the delete bar. [isShowingDeleteDialog]
 * is accepted; the delete bar stays enabled.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ConfirmationScreen(
    state: ContentState,
    isShowingDeleteDialog: Boolean,
    handleBack: () -> Unit,
    onMediaTypeSelected: (CleanupMediaType) -> Unit,
    confirmOnFolderSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    confirmationScreen(
        state = state,
        screenShot = true,
        onBackClick = handleBack,
        onCategoryClick = onMediaTypeSelected,
        onDeleteClick = confirmOnFolderSelected,
        modifier = modifier,
    )
}

/*
 * Draws the picker's folder screen: a full-screen scaffold whose toolbar holds a cancel button and
 * a title, over a grid of the folders in the given state. It handles no actions itself. The cancel
 * button, a folder tap and a failed preview each become a FoldersIntent passed to eventHandler.
 * When the folder list is empty and this is not the first open, a dialog is drawn over the screen,
 * and its OK button is the only way out.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fenvono.LocalCloudShapes
import app.cloud.colors.LocalCloudColors
import dialogs.CloudDialog
import app.branetix.icons.Cancel20
import mediastore.MediaStoreStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.valletix.impl.presentation.folder.FolderState
import team.vk.cloud.valletix.impl.presentation.folder.FoldersIntent
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.toolbar.CloudToolbar

/**
 * Keeps no state of its own, so the caller owns FolderState and decides how each intent changes
 * it.
 */
@Composable
internal fun FoldersScreenContent(
    state: FolderState,
    eventHandler: (FoldersIntent) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box holds the scaffold and, when shown, the empty-folders dialog as siblings, with the
    // scaffold composed first.
    Box(contentAlignment = Alignment.TopStart) {
        // safeDrawingPadding insets the whole scaffold, so both the toolbar and the grid stay
        // clear of system bars and cutouts.
        Scaffold(
            modifier
                .fillMaxSize()
                .safeDrawingPadding(),
            topBar = {
                CloudToolbar(
                    modifier = Modifier.height(56.dp),
                    content1 = {
                        CloudNavbarButtonWithIcon(
                            icon = VkUiIcons.Outlined.Cancel20,
                            onClick = { eventHandler(FoldersIntent.OnBackClicked) },
                        )
                        Spacer(Modifier.width(16.dp))
                        Text(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .align(Alignment.CenterVertically),
                            text = stringResource(MediaStoreStrings.title),
                            style = LocalCloudTextStyles.current.body,
                        )
                    },
                )
            },
            containerColor = LocalCloudColors.current.background.primary,
        ) { innerPadding ->
            FoldersGrid(
                folders = state.mediaFolderData,
                onClick = { folder -> eventHandler(FoldersIntent.OnFolderClicked(folder)) },
                modifier = Modifier.padding(innerPadding),
                onFail = { eventHandler(FoldersIntent.OnPreviewFailed) }
            )
        }

        // Both conditions must hold for the dialog to show. With no folders and isFirstOpen true,
        // only the empty grid appears. With no folders and isFirstOpen false, the dialog appears.
        if (state.mediaFolderData.isEmpty() && state.isFirstOpen.not()) {
            // Only the OK button calls onCancel. The dialog's own onDismiss does nothing.
            CloudDialog(
                title = {},
                content = {},
                buttons = {
                    CloudButton(
                        text = stringResource(android.R.string.ok),
                        colors = CloudButtonAppearance.transparent(
                            content = LocalCloudColors.current.text.accent,
                        ),
                        textStyle = LocalCloudTextStyles.current.body,
                        shape = LocalCloudShapes.current.button,
                        padding = PaddingValues(2.dp),
                        onClick = onCancel,
                    )
                },
                onDismiss = {}
            )
        }
    }
}

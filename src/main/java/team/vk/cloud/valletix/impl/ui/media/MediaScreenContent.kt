/*
 * Lays out the media picker as a full-screen scaffold. A toolbar holds a back button, the folder
 * name and a one-entry dropdown, and a grid of media items sits below it. Every control here only
 * forwards a MediaIntent through onEvent and changes no state itself. What appears depends
 * entirely on the MediaPickerState that is passed in.
 */
package team.vk.cloud.valletix.impl.ui.media

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.dropdown.CloudDropdownMenu
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.valletix.impl.presentation.media.MediaIntent
import team.vk.cloud.valletix.impl.presentation.media.MediaPickerState
import app.toolbar.CloudToolbar

@Composable
fun MediaScreenContent(state: MediaPickerState, onEvent: (MediaIntent) -> Unit) {
    // safeDrawingPadding keeps the layout clear of system bars and cutouts. The scaffold's
    // innerPadding then keeps the grid below the toolbar.
    Scaffold(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
        topBar = { CloudToolbarSection(onEvent, state) },
        containerColor = LocalCloudColors.current.background.primary,
    ) { innerPadding ->
        MediaGridSection(state, onEvent, innerPadding)
    }
}

@Composable
private fun CloudToolbarSection(
    onEvent: (MediaIntent) -> Unit,
    state: MediaPickerState
) {
    // content1 holds the back button and the folder title, and a null folder name is shown as
    // empty text. content2 holds the menu.
    CloudToolbar(
        modifier = Modifier.size(56.dp),
        content1 = {
            CloudNavbarButtonWithIcon(
                icon = VkUiIcons.Outlined.ArrowLeft20
            ) {
                // The toolbar arrow sends the same intent as the system back handler in
                // ValleTixScreen.
                onEvent(MediaIntent.OnBackClicked)
            }
            Spacer(Modifier.width(16.dp))
            Text(
                text = state.folderInfo.name ?: "",
                modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically),
                style = LocalCloudTextStyles.current.title
            )
        },
        content2 = {
            val menuTitle = if (state.isAllSelected) {
                // The label follows isAllSelected: menu_video while everything is selected, and
                // menu_photo otherwise.
                stringResource(R.string.menu_video)
            } else {
                stringResource(R.string.menu_photo)
            }
            CloudDropdownMenu(
                itemData = mapOf(
                    menuTitle to {
                        // Whatever its label, the single entry always sends OnSelectAllClicked.
                        onEvent(MediaIntent.OnSelectAllClicked)
                    }
                )
            )
        }
    )
}

@Composable
private fun MediaGridSection(
    state: MediaPickerState,
    onEvent: (MediaIntent) -> Unit,
    innerPadding: PaddingValues
) {
    // Item taps and preview failures become intents. The item list and the selected set are passed
    // positionally after onSelect.
    MediaGrid(
        modifier = Modifier.padding(innerPadding),
        onSelect = {
            onEvent(MediaIntent.OnSelectItemClicked(it))
        },
        state.mediaItems,
        state.selectedItems,
        onFail = { onEvent(MediaIntent.OnPreviewFailed) }
    )
}

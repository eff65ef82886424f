/*
 * Shows a media grid where the user picks items for an album, then returns the resulting album id
 * to the calling activity. UserAlbumMediaPickerScreen collects two view models' flows and passes
 * them as State objects to UserAlbumMediaPickerScreenContent, which derives the items, selection
 * and dialog values from them. Grid clicks go to the file grid model's action handler, while the
 * toolbar's add button sends the current items and selection to the picker model. When the picker
 * state becomes Selected, the content sets RESULT_OK with the id and finishes the activity.
 */
package ru.pelraro.cloud.albums.ui.user.picker

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.toolbar.CloudToolbar
import app.toolbar.toolbarButton

/**
 * Wires both Hilt view models by default; callers or tests can pass their own instances instead.
 */
@Composable
fun UserAlbumMediaPickerScreen(
    snapshotContext: SnapshotContext,
    model: UserAlbumMediaPickerViewModel = hiltViewModel(),
    fileGridModel: FileGridViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates pause while the screen is below STARTED. The
    // State objects themselves, not their values, are passed down so that the derived states below
    // can track them.
    val gridState = fileGridModel.uiState.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    UserAlbumMediaPickerScreenContent(
        snapshotContext = snapshotContext,
        state = state,
        gridState = gridState,
        onViewEvent = model::sendEvent,
        onItemClick = fileGridModel.actionHandler,
    )
}

/**
 * Stateless part of the screen, driven only by the two State parameters and the callbacks, so it
 * can be used in previews and tests.
 */
@Composable
fun UserAlbumMediaPickerScreenContent(
    snapshotContext: SnapshotContext,
    state: State<AlbumSelectionState>,
    gridState: State<MediaListState>,
    onViewEvent: (PickerState) -> Unit = {},
    onItemClick: (GalleryEvent) -> Unit = {},
) {
    // True only while the picker state equals Ready; both the add button and grid clicks do
    // nothing in any other state.
    val isLoading by remember { derivedStateOf { state.value == AlbumSelectionState.Ready } }
    val album by remember { derivedStateOf { gridState.value.runningState.items } }
    val selectionMode by remember { derivedStateOf { gridState.value.selectionMode } }
    val selectedItems by remember { derivedStateOf { gridState.value.selectionCollection } }
    // Drives both the toolbar title and whether the add button is shown at all.
    val hasSelection by remember { derivedStateOf { selectedItems.size > 0 } }
    val dialogState by remember { derivedStateOf { gridState.value.dialogState } }

    // Requires the composition context to be a ContextWrapper whose base context is the Activity;
    // any other context makes these casts throw.
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity

    // Returns the picked album id to the caller as soon as the view model reports it
    LaunchedEffect(Unit) {
        // Any state other than Selected maps to no id, and snapshotFlow skips repeated equal
        // values, so the result is set once per distinct id.
        snapshotFlow { (state.value as? AlbumSelectionState.Selected)?.albumId ?: "" }
            .collect { albumId ->
                if (albumId.isNotEmpty()) {
                    val intent = Intent().apply {
                        // The caller must read the id back under this same extra key.
                        putExtra("album_media_picker_id", albumId)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
    }

    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding()
            .testTag("album_media_picker_screen"),
        topBar = {
            CloudToolbar(
                content1 = {
                    CloudNavbarButtonWithIcon(
                        modifier = Modifier.testTag("album_media_picker_screen_toolbar_back"),
                        icon = VkUiIcons.Outlined.Cancel20,
                    ) {
                        // Finishing without setResult leaves the caller with the default canceled
                        // result.
                        activity.finish()
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .testTag("album_media_picker_screen_title"),
                        text = if (hasSelection) {
                            // With three selected items the template is filled with 3; with none,
                            // the plain upload title is shown.
                            stringResource(StringResources.toolbar_select_items_template, selectedItems.size)
                        } else stringResource(StringResources.toolbar_upload),
                        style = LocalCloudTextStyles.current.title,
                    )
                },
                content2 = {
                    if (hasSelection) {
                        toolbarButton(
                            modifier = Modifier.testTag("album_media_picker_screen_toolbar_add"),
                            textResId = StringResources.common_preview_selected,
                        ) {
                            if (isLoading) {
                                // Only sends the current items and selection to the picker model;
                                // the activity is finished by the state observer above, not here.
                                onViewEvent(PickerState.Loaded(album, selectedItems))
                            }
                        }
                    }
                },
            )
        },
        content = { contentPadding ->
            FileGridContent(
                snapshotContext = snapshotContext,
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .padding(contentPadding),
                elementList = album,
                dialogState = dialogState,
                selectionMode = selectionMode,
                selectionCollection = selectedItems,
                columnsCount = gridState.value.columnsCount,
                onEventSent = {
                    if (isLoading) onItemClick(it)
                },
            )
        },
    )
}

/*
 * Shows a grid of media items and lets the user save the selected one as a face avatar choice.
 * FaceAvatarPickerScreen collects the picker and grid view models' flows as lifecycle-aware State
 * and passes them to FaceAvatarPickerScreenContent. The content derives narrow values from those
 * States so that each part recomposes only when its own value changes. Grid events and the save
 * action go through only while the picker is Ready, and save sends the node id of the first
 * selected item. A LaunchedEffect passes every picker state to ScreenResultCollector, which
 * finishes the activity with RESULT_OK once the state is Done.
 */
package ru.pelraro.cloud.albums.ui.people.picker

import android.app.Activity
import android.content.ContextWrapper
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20
import resources.StringResources
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.toolbar.CloudToolbar
import app.toolbar.toolbarButton

@Composable
fun FaceAvatarPickerScreen(
    snapshotContext: SnapshotContext,
    model: FaceAvatarPickerViewModel = viewModel(),
    gridModel: FileGridViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background.
    val gridState = gridModel.uiState.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()

    FaceAvatarPickerScreenContent(
        snapshotContext = snapshotContext,
        state = state,
        gridState = gridState,
        onEvent = model::sendEvent,
        onGridEvent = gridModel.actionHandler
    )
}

@Composable
fun FaceAvatarPickerScreenContent(
    snapshotContext: SnapshotContext,
    state: State<FaceAvatarPickerState>,
    gridState: State<MediaListState>,
    onEvent: (FaceAvatarPickerEvent) -> Unit = ::ignoreViewEvent,
    onGridEvent: (GalleryEvent) -> Unit = ::ignoreGridEvent
) {
    // isReady guards both the save click and the grid's event forwarding, so any input in another
    // picker state is dropped.
    val isReady by remember { derivedStateOf { state.value == FaceAvatarPickerState.Ready } }
    val items by remember { derivedStateOf { gridState.value.runningState.items } }
    val selectionMode by remember { derivedStateOf { gridState.value.selectionMode } }
    val selection by remember { derivedStateOf { gridState.value.selectionCollection } }
    // Derived from the derived selection, so the save button appears only while at least one item
    // is selected and disappears when the selection empties.
    val hasSelection by remember { derivedStateOf { selection.size > 0 } }
    val gridSettings by remember { derivedStateOf { gridState.value.dialogState } }
    // The local context is a wrapper around the hosting activity
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity

    // The Unit key starts the effect once when the screen enters composition and keeps it across
    // recompositions. snapshotFlow emits the current state first and then each change, skipping
    // repeats of an equal value.
    LaunchedEffect(Unit) {
        snapshotFlow { state.value }.collect(ScreenResultCollector(activity))
    }

    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding()
            .testTag("face_avatar_picker_screen"),
        topBar = {
            CloudToolbar(
                content1 = {
                    CloudNavbarButtonWithIcon(
                        modifier = Modifier
                            .testTag("face_avatar_picker_screen_toolbar_back"),
                        icon = VkUiIcons.Outlined.Cancel20,
                        onClick = activity::finish
                    )
                    Spacer(Modifier.width(16.dp))
                    Text(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .testTag("face_avatar_picker_screen_title"),
                        text = stringResource(StringResources.faceAvatarPickerTitle),
                        style = LocalCloudTextStyles.current.title
                    )
                },
                content2 = {
                    if (hasSelection) {
                        // The button is composed only inside the hasSelection check, so it is
                        // absent rather than disabled when nothing is selected.
                        toolbarButton(
                            modifier = Modifier
                                .testTag("face_avatar_picker_screen_toolbar_save"),
                            textResId = StringResources.save,
                            onClick = {
                                if (isReady) {
                                    // Only the first selected position is used. For example, if
                                    // positions holds 3 and 7, the item at index 3 of items is
                                    // saved.
                                    val pos = selection.positions[0]
                                    val item = items[pos]
                                    // Entries that are not MediaFileItem send no event, so the
                                    // click does nothing for them.
                                    if (item is MediaFileItem) {
                                        // The screen only reports the chosen node id. It finishes
                                        // only after the view model moves the state to Done.
                                        onEvent(FaceAvatarPickerEvent.AvatarSelected(item.getNodeId().uuidString))
                                    }
                                }
                            }
                        )
                    }
                },
            )
        },
        content = { paddingValues ->
            FileGridContent(
                snapshotContext = snapshotContext,
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .padding(paddingValues),
                onEventSent = { e ->
                    if (isReady) onGridEvent(e)
                },
                elementList = items,
                selectionMode = selectionMode,
                selectionCollection = selection,
                columnsCount = gridState.value.columnsCount,
                dialogState = gridSettings
            )
        }
    )
}

/**
 * No-op default handlers let the content be composed without view models, and events sent through
 * them are discarded.
 */
private fun ignoreViewEvent(@Suppress("UNUSED_PARAMETER") event: FaceAvatarPickerEvent) {
}

private fun ignoreGridEvent(@Suppress("UNUSED_PARAMETER") event: GalleryEvent) {
}

/*
 * Defines three Compose dialogs for a face album screen: a delete confirmation card, a rename
 * text-input modal and a bottom action sheet. None of them keeps its own open or closed flag. Each
 * reads a caller-owned `State<Boolean>` and reports user choices only as `FaceAlbumAction` values
 * through `onEventSent`. The caller must update those flags in response, or a dialog stays open.
 * The action sheet opens the other two indirectly by sending `ShowRenameDialog` or
 * `ShowDeleteDialog`.
 */
package ru.pelraro.cloud.albums.ui.people.album

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.VkUiCellWithIconPairs
import app.ui.components.VkUiCellWithIcons
import drawables.R as DrawablesR
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.R
import app.cloud.colors.LocalCloudColors as localCloudColors
import app.branetix.icons.Delete24
import app.branetix.icons.Pen24
import app.branetix.icons.UserCircle24
import app.branetix.icons.UserSlash20

/**
 * Both the Cancel button and an outside dismiss send the same `DismissDeleteDialog`, so the caller
 * sees one event whichever way the user backs out; only the negative button sends `DeleteAlbum`.
 */
@Composable
fun DeleteDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (FaceAlbumAction) -> Unit
) {
    // Reading `.value` during composition subscribes this function to the flag, so flipping it
    // recomposes and adds or removes the card.
    if (isDialogShown.value) {
        CloudModalCard(
            text = CloudModalCardTextDefaults.left(
                title = stringResource(R.string.edit_profile_delete_dont_linked_photo_dialog_title),
                text = stringResource(R.string.confirm_dialog_cant_undo),
            ),
            confirmButton = CloudModalCardButtons.negative(
                text = stringResource(R.string.delete),
                onClick = { onEventSent(FaceAlbumAction.DeleteAlbum) },
            ),
            neutralButton = CloudModalCardButtons.neutral(
                text = stringResource(R.string.cancel),
                onClick = { onEventSent(FaceAlbumAction.DismissDeleteDialog) },
            ),
            icon = DrawablesR.drawable.delete_dialog_icon,
            dismissRequest = { onEventSent(FaceAlbumAction.DismissDeleteDialog) }
        )
    }
}

/**
 * Prefills the input with the current album title and turns a confirmed entry into a `RenameAlbum`
 * action.
 */
@Composable
fun RenameDialog(
    isDialogShown: State<Boolean>,
    albumTitle: State<String>,
    onEventSent: (FaceAlbumAction) -> Unit
) {
    if (isDialogShown.value) {
        CloudTextInputModal(
            title = stringResource(R.string.edit_title_dialog_title),
            buttonText = stringResource(R.string.edit_title_dialog_label),
            text = albumTitle.value,
            placeholder = stringResource(R.string.edit_title_dialog_hint),
            onConfirm = { newName ->
                if (newName.isNotBlank()) {
                    // Blank or whitespace-only input sends nothing, while other input is trimmed
                    // first: for example "  Trip  " is sent as `RenameAlbum("Trip")`.
                    onEventSent(FaceAlbumAction.RenameAlbum(newName.trim()))
                }
            },
            onDismiss = { onEventSent(FaceAlbumAction.DismissRenameDialog) },
        )
    }
}

/**
 * Shows the album's action sheet with change-avatar and rename cells, plus a delete or
 * remove-person cell chosen by `isDeletable`, which defaults to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreeDotsBottomSheetDialog(
    isDeletable: Boolean = false,
    isDialogShown: State<Boolean>,
    thumb: State<ImageSource>,
    onEventSent: (FaceAlbumAction) -> Unit
) {
    // With partial expansion skipped, `show()` moves straight from hidden to fully expanded, with
    // no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Unwraps exactly one `ContextWrapper` layer to reach the `Activity` that `ChangeAvatar`
    // carries.
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity
    // Drives the sheet's show/hide animation from the dialog flag.
    LaunchedEffect(Unit) {
        // Keyed on `Unit`, this collector starts once and survives recompositions. `snapshotFlow`
        // emits the current flag, then only when it changes, so repeated equal values do not
        // restart an animation.
        snapshotFlow {
            isDialogShown.value
        }.collect {
            if (it) {
                // `show()` and `hide()` suspend while they animate, so a flag change is handled
                // only after the current animation call returns.
                sheetState.show()
            } else {
                sheetState.hide()
            }
        }
    }
    // Composition follows the sheet state instead of `isDialogShown`, so the sheet stays on screen
    // while `hide()` animates it out and leaves only once the state reports it hidden.
    if (sheetState.isVisible) {
        CloudActionSheet(
            title = stringResource(R.string.face_album_actions_title),
            sheetState = sheetState,
            onDismiss = {
                onEventSent(FaceAlbumAction.DismissThreeDotsDialog)
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = localCloudColors.current.background.primary,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp)
                ) {
                    // These cells are always clickable, so the highlight flag (isHighlightable = true) has no parameter here.
                    VkUiCellWithIcons(
                        leftIcon = VkUiIcons.Outlined.UserCircle24,
                        text = stringResource(R.string.change_avatar),
                        textColor = localCloudColors.current.text.primary,
                        onClick = {
                            onEventSent(FaceAlbumAction.ChangeAvatar(activity, (thumb.value as ImageSource.NodeImage).nodeId))
                        },
                    )
                    // This cell sends only `ShowRenameDialog` and never `DismissThreeDotsDialog`,
                    // so whether the sheet closes here is up to the caller's handling.
                    VkUiCellWithIcons(
                        leftIcon = VkUiIcons.Outlined.Pen24,
                        text = stringResource(R.string.rename),
                        textColor = localCloudColors.current.text.primary,
                        onClick = {
                            onEventSent(FaceAlbumAction.ShowRenameDialog)
                        },
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = localCloudColors.current.background.primary,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp)
                ) {
                    // Both branches send the same `ShowDeleteDialog` action and differ only in
                    // icon and label, so the confirmation card itself does not know which label
                    // the user tapped.
                    if (isDeletable) {
                        VkUiCellWithIconPairs(
                            leftIcon = VkUiIcons.Outlined.Delete24 to 24.dp,
                            text = stringResource(R.string.delete),
                            textColor = localCloudColors.current.text.accent,
                            onClick = { onEventSent(FaceAlbumAction.ShowDeleteDialog) },
                        )
                    } else {
                        // The 20-named icon is paired with the same `24.dp` value as the delete
                        // cell, so both variants pass matching dimensions to the cell.
                        VkUiCellWithIconPairs(
                            leftIcon = VkUiIcons.Outlined.UserSlash20 to 24.dp,
                            text = stringResource(R.string.remove_person),
                            textColor = localCloudColors.current.text.accent,
                            onClick = { onEventSent(FaceAlbumAction.ShowDeleteDialog) },
                        )
                    }
                }
            },
        )
    }
}

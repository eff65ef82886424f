/*
 * Renders the album screen's modal layer: an action sheet, a rename input, and confirmations for
 * deleting, unsharing and sharing. Each one is driven by a flag in UserAlbumDialogsState.
 * UserAlbumDialogs splits that state into one derived flag per dialog and passes it down. Each
 * dialog reports user choices only by sending AlbumAction events through onEventSent and never
 * changes the state itself, so opening and closing depend on whoever handles those events. The
 * action sheet picks one of two layouts from userAlbumsNewUiEnabled, and its visibility follows
 * its flag through a SheetState driven from a coroutine.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.pelraro.cloud.albums.ui.user.album

import collections.ItemList
import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.VkUiCell
import cells.VkUiCellGroup
import cells.VkUiSizedCell
import app.uikit.checkbox.VkUiCheckbox
import icons2.getChainDetachIcon
import app.cloud.colors.LocalCloudColors
import drawables.R as DrawablesR
import icons.IconScope
import app.branetix.icons.Cancel24
import app.branetix.icons.Delete24
import app.branetix.icons.Pen24
import app.branetix.icons.PicturePlus24
import app.extensions.findActivity
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import cloud.pelroza.ShareExternalAndroid20
import strings.R
import team.vk.cloud.albums.api.domain.model.AlbumType
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Parameters are State holders rather than plain values, so this function reads nothing directly;
 * the values are read inside derived lambdas or inside the children, which is where recomposition
 * then happens.
 */
@Composable
fun UserAlbumDialogs(
    state: State<UserAlbumDialogsState>,
    albumTitle: State<String>,
    albumType: State<AlbumType>,
    fileList: State<ItemList<GridItem>>,
    isSharingEnabled: State<Boolean>,
    userAlbumsNewUiEnabled: State<Boolean>,
    isShared: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit
) {
    // derivedStateOf notifies readers only when this one boolean changes, not on every change to
    // the rest of the state; remember keeps the same derived object across recompositions.
    val isThreeDotsDialogShown = remember { derivedStateOf { state.value.isThreeDotsDialogShown } }
    val isDeleteDialogShown = remember { derivedStateOf { state.value.isDeleteDialogShown } }
    val isRenameDialogShown = remember { derivedStateOf { state.value.isRenameDialogShown } }
    val isSharingWarningShown = remember { derivedStateOf { state.value.isSharingWarningShown } }
    val isUnshareDialogShown = remember { derivedStateOf { state.value.isUnshareDialogShown } }
    // All five dialogs are emitted on every composition and each decides for itself whether to
    // appear, so if several flags are true at once, several dialogs are shown together.
    ThreeDotsBottomSheetDialog(
        isDialogShown = isThreeDotsDialogShown,
        albumTitle = albumTitle,
        albumType = albumType,
        fileList = fileList,
        isSharingEnabled = isSharingEnabled,
        userAlbumsNewUiEnabled = userAlbumsNewUiEnabled,
        isShared = isShared,
        onEventSent = onEventSent
    )
    RenameDialog(
        isDialogShown = isRenameDialogShown,
        albumTitle = albumTitle,
        onEventSent = onEventSent
    )
    DeleteDialog(
        isDialogShown = isDeleteDialogShown,
        onEventSent = onEventSent
    )
    SharingWarningDialog(
        isDialogShown = isSharingWarningShown,
        onEventSent = onEventSent
    )
    UnshareDialog(
        isDialogShown = isUnshareDialogShown,
        onEventSent = onEventSent
    )
}

/**
 * Bridges a boolean flag to an animated modal bottom sheet and chooses which content layout to
 * show inside it.
 */
@Composable
fun ThreeDotsBottomSheetDialog(
    isDialogShown: State<Boolean>,
    albumTitle: State<String>,
    albumType: State<AlbumType>,
    fileList: State<ItemList<GridItem>>,
    isSharingEnabled: State<Boolean>,
    userAlbumsNewUiEnabled: State<Boolean>,
    isShared: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit
) {
    // With partial expansion skipped, show() goes straight to the fully expanded position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The activity may be null; in that case the add-files cells send nothing.
    val activity = LocalContext.current.findActivity()
    // Keyed on Unit, so the effect starts once when this enters composition; the snapshotFlow then
    // picks up later flag changes without restarting the effect.
    LaunchedEffect(Unit) {
        // Mirrors the dialog flag into the sheet's show/hide transitions
        snapshotFlow { isDialogShown.value }.collect { isShown ->
            if (isShown) sheetState.show() else sheetState.hide()
        }
    }
    // Visibility is taken from the sheet state, not from the flag, so the content stays composed
    // while the sheet is in any state other than hidden, including the hide animation after the
    // flag turns false.
    if (sheetState.isVisible) {
        if (userAlbumsNewUiEnabled.value) {
            ThreeDotsBottomSheetDialogContent2(
                activity = activity, threeDotsDialogState = sheetState, fileList = fileList,
                isSharingEnabled = isSharingEnabled, isShared = isShared, onEventSent = onEventSent
            )
        } else {
            ThreeDotsBottomSheetDialogContent(
                activity = activity, threeDotsDialogState = sheetState, albumTitle = albumTitle,
                albumType = albumType, fileList = fileList, isSharingEnabled = isSharingEnabled,
                isShared = isShared, onEventSent = onEventSent
            )
        }
    }
}

/**
 * Action sheet layout used when the new UI flag is off; it is titled with the album name and hides
 * sharing for family albums.
 */
@Composable
fun ThreeDotsBottomSheetDialogContent(
    activity: Activity?,
    threeDotsDialogState: SheetState,
    albumTitle: State<String>,
    albumType: State<AlbumType>,
    fileList: State<ItemList<GridItem>>,
    isSharingEnabled: State<Boolean>,
    isShared: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit,
) {
    // Swipe-down or outside dismissal is reported only as DismissThreeDotsDialog.
    CloudActionSheet(
        title = albumTitle.value,
        sheetState = threeDotsDialogState,
        onDismiss = { onEventSent(AlbumAction.DismissThreeDotsDialog) }
    ) {
        // This branch and the one in the next group test isShared in opposite ways, so at most one
        // Share cell appears. For example, with sharing enabled on a shared non-family album, this
        // top group shows Share (routed through the warning) and Unshare. On an unshared album,
        // Share appears in the next group instead and sends ShareAlbumClick directly. FAMILY
        // albums get no sharing cells in this layout.
        if (isSharingEnabled.value && isShared.value && albumType.value != AlbumType.FAMILY) {
            VkUiCellGroup {
                VkUiCell(
                    icon = VkUiIcons.IconsHolder.ShareExternalAndroid20,
                    title = stringResource(R.string.album_share)
                ) {
                    // Opens the sharing warning with default arguments; the warning dialog later
                    // sends the same action type carrying the checkbox value.
                    onEventSent(AlbumAction.ShowSharingWarning())
                }
                VkUiCell(
                    icon = IconScope.getChainDetachIcon(),
                    title = stringResource(R.string.album_unshare)
                ) {
                    onEventSent(AlbumAction.UnshareAlbumClick)
                }
            }
            // The gap is emitted only together with the group, so no empty space is left when
            // sharing cells are hidden.
            Spacer(modifier = Modifier.height(8.dp))
        }
        VkUiCellGroup {
            if (isSharingEnabled.value && !isShared.value && albumType.value != AlbumType.FAMILY) {
                VkUiCell(
                    icon = VkUiIcons.IconsHolder.ShareExternalAndroid20,
                    title = stringResource(R.string.album_share)
                ) {
                    onEventSent(AlbumAction.ShareAlbumClick)
                }
            }
            VkUiCell(
                icon = VkUiIcons.Outlined.PicturePlus24,
                title = stringResource(R.string.album_add_files)
            ) {
                // Passes the activity together with the file list as read at click time, not at
                // composition time.
                activity?.let {
                    onEventSent(AlbumAction.ActivityFiles(it, fileList.value))
                }
            }
            VkUiCell(
                icon = VkUiIcons.Outlined.Pen24,
                title = stringResource(R.string.album_rename)
            ) {
                onEventSent(AlbumAction.ShowRenameDialog)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        VkUiCellGroup {
            VkUiCell(
                icon = VkUiIcons.Outlined.Delete24,
                title = stringResource(R.string.delete),
                textColor = LocalCloudColors.current.text.negative
            ) {
                // This only asks for the delete step. Deletion itself waits for
                // DeleteAlbum from the delete dialog.
                onEventSent(AlbumAction.ShowDeleteDialog)
            }
        }
    }
}

/**
 * Action sheet layout used when the new UI flag is on. It ignores albumTitle and albumType, so it
 * has a fixed title, and it shows sharing cells for FAMILY albums too whenever sharing is enabled.
 */
@Composable
fun ThreeDotsBottomSheetDialogContent2(
    activity: Activity?,
    threeDotsDialogState: SheetState,
    fileList: State<ItemList<GridItem>>,
    isSharingEnabled: State<Boolean>,
    isShared: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit
) {
    CloudActionSheet(
        title = LocalContext.current.getString(R.string.album_actions_title),
        textStyle = LocalCloudTextStyles.current.headline,
        headerTextColor = LocalCloudColors.current.background.textPrimary,
        icon = Triple(VkUiIcons.Outlined.Cancel24, 24.dp, LocalCloudColors.current.icon.secondary),
        closeIconHitboxPadding = PaddingValues(start = 8.dp, top = 14.dp, end = 6.dp, bottom = 14.dp),
        sheetState = threeDotsDialogState,
        onDismiss = { onEventSent(AlbumAction.DismissThreeDotsDialog) }
    ) {
        // The sharing group depends only on the sharing switch; isShared decides its contents.
        if (isSharingEnabled.value) {
            VkUiCellGroup(
                backgroundColor = LocalCloudColors.current.background.sheetCellGroup,
                cornerRadius = 16.dp
            ) {
                VkUiSizedCell(
                    icon = Pair(VkUiIcons.IconsHolder.ShareExternalAndroid20, 24.dp),
                    title = stringResource(R.string.album_share_link),
                    height = 44.dp,
                    iconSpacing = 12.dp
                ) {
                    // A single cell whose action depends on isShared at click time. A shared album
                    // goes through the sharing warning; an unshared one sends ShareAlbumClick
                    // directly.
                    onEventSent(if (isShared.value) AlbumAction.ShowSharingWarning() else AlbumAction.ShareAlbumClick)
                }
                // The stop-sharing cell exists only for an already shared album, so in that case
                // the group has two cells, otherwise one.
                if (isShared.value) {
                    VkUiSizedCell(
                        icon = Pair(IconScope.getChainDetachIcon(), 24.dp),
                        title = stringResource(R.string.album_stop_sharing),
                        height = 44.dp,
                        iconSpacing = 12.dp
                    ) {
                        onEventSent(AlbumAction.UnshareAlbumClick)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        VkUiCellGroup(
            backgroundColor = LocalCloudColors.current.background.sheetCellGroup,
            cornerRadius = 16.dp
        ) {
            VkUiSizedCell(
                icon = Pair(VkUiIcons.Outlined.PicturePlus24, 24.dp),
                title = stringResource(R.string.album_add_photos),
                height = 44.dp,
                iconSpacing = 12.dp
            ) {
                // Same rule as the other layout: with no activity found, tapping does nothing.
                if (activity != null) {
                    onEventSent(AlbumAction.ActivityFiles(activity, fileList.value))
                }
            }
            VkUiSizedCell(
                icon = Pair(VkUiIcons.Outlined.Pen24, 24.dp),
                title = stringResource(R.string.album_rename),
                height = 44.dp,
                iconSpacing = 12.dp
            ) {
                onEventSent(AlbumAction.ShowRenameDialog)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        VkUiCellGroup(
            backgroundColor = LocalCloudColors.current.background.sheetCellGroup,
            cornerRadius = 16.dp
        ) {
            VkUiSizedCell(
                icon = Pair(VkUiIcons.Outlined.Delete24, 24.dp),
                title = stringResource(R.string.delete),
                height = 44.dp,
                iconSpacing = 12.dp,
                textColor = LocalCloudColors.current.text.negative
            ) {
                // As in the other layout, this only opens the delete confirmation.
                onEventSent(AlbumAction.ShowDeleteDialog)
            }
        }
    }
}

/**
 * Text input modal prefilled with the current album title; it is composed only while its flag is
 * true.
 */
@Composable
fun RenameDialog(
    isDialogShown: State<Boolean>,
    albumTitle: State<String>,
    onEventSent: (event: AlbumAction) -> Unit,
) {
    if (isDialogShown.value) {
        CloudTextInputModal(
            title = stringResource(R.string.rename_album_title),
            buttonText = stringResource(R.string.album_rename),
            text = albumTitle.value,
            placeholder = stringResource(R.string.rename_album_hint),
            onConfirm = { newName ->
                if (newName.trim().isNotEmpty()) {
                    // The name is trimmed before sending, so "  Trip  " is sent as "Trip". Input
                    // that is empty or only whitespace sends no event.
                    onEventSent(AlbumAction.AlbumTitle(newName.trim()))
                }
            },
            onDismiss = { onEventSent(AlbumAction.DismissRenameDialog) }
        )
    }
}

/**
 * Confirmation for deleting the album; only its confirm button sends DeleteAlbum.
 */
@Composable
fun DeleteDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit,
) {
    if (isDialogShown.value) {
        CloudModalCard(
            text = CloudModalCardTextDefaults.left(
                title = stringResource(id = R.string.delete_album_title),
                text = stringResource(id = R.string.delete_album_message),
                textColor = LocalCloudColors.current.text.secondary
            ),
            confirmButton = CloudModalCardButtons.destructive(stringResource(id = R.string.delete)) {
                onEventSent(AlbumAction.DeleteAlbum)
            },
            neutralButton = CloudModalCardButtons.neutral(stringResource(id = R.string.delete_album_cancel)) {
                // The cancel button and the outside dismiss both send DismissDeleteDialog, so the
                // handler cannot tell them apart.
                onEventSent(AlbumAction.DismissDeleteDialog)
            },
            icon = DrawablesR.drawable.ic_modal_card,
            dismissRequest = { onEventSent(AlbumAction.DismissDeleteDialog) }
        )
    }
}

/**
 * Confirmation for stopping sharing; it follows the delete dialog's structure with an accent
 * confirm button instead of a destructive one.
 */
@Composable
fun UnshareDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit,
) {
    if (isDialogShown.value) {
        CloudModalCard(
            text = CloudModalCardTextDefaults.left(
                title = stringResource(id = R.string.unshare_album_title),
                text = stringResource(id = R.string.unshare_album_message),
                textColor = LocalCloudColors.current.text.secondary,
                maxLines = 3
            ),
            confirmButton = CloudModalCardButtons.accent(stringResource(id = R.string.unshare_album_confirm)) {
                onEventSent(AlbumAction.UnshareAlbum)
            },
            neutralButton = CloudModalCardButtons.neutral(stringResource(id = R.string.unshare_album_cancel)) {
                // As with delete, cancel and outside dismiss send the same DismissUnshareDialog
                // event.
                onEventSent(AlbumAction.DismissUnshareDialog)
            },
            icon = DrawablesR.drawable.ic_modal_card,
            dismissRequest = { onEventSent(AlbumAction.DismissUnshareDialog) }
        )
    }
}

/**
 * Warning shown before sharing a link; it carries a "don't show again" checkbox whose value goes
 * out with the confirm event.
 */
@Composable
fun SharingWarningDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (event: AlbumAction) -> Unit,
) {
    if (isDialogShown.value) {
        // Remembered inside the if, so this state is dropped whenever the dialog leaves
        // composition, and the checkbox starts unchecked each time the warning reopens.
        val dontShowAgain = remember { mutableStateOf(false) }
        CloudModalCard(
            text = CloudModalCardTextDefaults.left(
                title = stringResource(id = R.string.sharing_warning_title),
                text = stringResource(id = R.string.sharing_warning_message),
                textColor = LocalCloudColors.current.text.secondary
            ),
            confirmButton = CloudModalCardButtons.accent(stringResource(id = R.string.sharing_warning_confirm)) {
                // Confirming sends ShowSharingWarning, the same action type the action sheets send
                // with no argument, here carrying the checkbox value.
                onEventSent(AlbumAction.ShowSharingWarning(dontShowAgain.value))
            },
            icon = DrawablesR.drawable.ic_modal_card,
            dismissRequest = { onEventSent(AlbumAction.DismissSharingWarningDialog) },
            additionalContent = {
                VkUiCheckbox(
                    title = stringResource(R.string.sharing_warning_checkbox),
                    checked = dontShowAgain.value,
                    modifier = Modifier
                        .testTag("sharing_warning_dialog_checkbox")
                        .padding(
                            top = 6.dp,
                            bottom = 10.dp
                        ),
                    onValueChange = { isChecked -> dontShowAgain.value = isChecked }
                )
            }
        )
    }
}

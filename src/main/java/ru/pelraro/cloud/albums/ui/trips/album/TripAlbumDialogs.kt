/*
 * Draws the two overlays of the trip album screen: a delete confirmation card and a bottom action
 * sheet. Each is driven by a State<Boolean> and reports user choices only through onEventSent as
 * TripAlbumAction values. The sheet's single row sends ShowDeleteDialog, so the usual path is
 * sheet, then card, then DeleteAlbum or DismissDeleteDialog. Neither composable changes its own
 * flag, so closing relies on the caller updating the state after the dismiss actions.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import strings.StringResources
import images.IconResources
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import resources.localizedString
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.branetix.icons.Cancel24
import app.branetix.icons.Delete24
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import cells.VkUiCellWithIconPairs

/**
 * Диалог подтверждения удаления альбома; показывается, пока [isDialogShown] равно true.
 * «Удалить» отправляет [TripAlbumAction.DeleteAlbum], отмена и тап по scrim —
 * [TripAlbumAction.DismissDeleteDialog].
 */
@Composable
internal fun TripAlbumDeleteDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (TripAlbumAction) -> Unit,
) {
    // Reading value during composition subscribes this composable to the flag; when it is false
    // nothing is emitted, which removes the card.
    if (!isDialogShown.value) return

    // The neutral button and a dismiss request both send DismissDeleteDialog, so the receiver
    // cannot tell cancel from a scrim tap.
    CloudModalCard(
        text = CloudModalCardTextDefaults.left(
            title = localizedString(StringResources.deleteAlbumTitle),
            text = localizedString(StringResources.deleteAlbumDescription),
            textColor = LocalCloudColors.current.accent.descriptionText,
            maxLines = 3,
        ),
        confirmButton = CloudModalCardButtons.negative(
            text = localizedString(StringResources.deleteAlbumConfirm),
            onClick = { onEventSent(TripAlbumAction.DeleteAlbum) },
        ),
        neutralButton = CloudModalCardButtons.neutral(
            text = localizedString(StringResources.deleteAlbumCancel),
            onClick = { onEventSent(TripAlbumAction.DismissDeleteDialog) },
        ),
        icon = IconResources.deleteAlbumCover,
        dismissRequest = { onEventSent(TripAlbumAction.DismissDeleteDialog) },
    )
}

/**
 * Action sheet for the album menu, shown and hidden by animating a remembered sheet state in step
 * with isDialogShown instead of adding or removing it directly.
 */
@Composable
internal fun TripAlbumThreeDotsBottomSheetDialog(
    isDialogShown: State<Boolean>,
    onEventSent: (TripAlbumAction) -> Unit,
) {
    // With partial expansion skipped, show() opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Синхронизируем состояние листа со значением [isDialogShown].
    LaunchedEffect(Unit) {
        // With key Unit, the effect starts once and one collector lives as long as the composable.
        // snapshotFlow emits the current flag first and then only changed values. show() and
        // hide() suspend while animating, so a later value is handled after that animation.
        snapshotFlow { isDialogShown.value }.collect(SheetVisibilityCollector(sheetState))
    }

    // Gating on isVisible rather than on the flag keeps the sheet composed during the hide
    // animation, so it leaves the screen only after hide() completes.
    if (sheetState.isVisible) {
        CloudActionSheet(
            title = localizedString(StringResources.albumActionsTitle),
            icon = Triple(
                VkUiIcons.Outlined.Cancel24,
                24.dp,
                LocalCloudColors.current.icon.tintSecondary,
            ),
            sheetState = sheetState,
            headerTextColor = LocalCloudColors.current.base.textPrimary,
            closeIconHitboxPadding = PaddingValues(
                start = 8.dp,
                top = 14.dp,
                end = 6.dp,
                bottom = 14.dp,
            ),
            textStyle = LocalCloudTextStyles.current.headline,
            onDismiss = { onEventSent(TripAlbumAction.DismissThreeDotsDialog) },
        ) {
            sheetContent(onEventSent = onEventSent)
        }
    }
}

@Composable
private fun ColumnScope.sheetContent(onEventSent: (TripAlbumAction) -> Unit) {
    // Groups the cells into a full-width rounded card with 4 dp of vertical padding inside the
    // sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = LocalCloudColors.current.base.cardBackground,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(vertical = 4.dp),
    ) {
        cellGroupContent(onEventSent = onEventSent)
    }
}

@Composable
private fun cellGroupContent(onEventSent: (TripAlbumAction) -> Unit) {
    // Tapping this row sends only ShowDeleteDialog, not DismissThreeDotsDialog, so closing the
    // sheet is left to whatever handles that action.
    VkUiCellWithIconPairs(
        onCLick = { onEventSent(TripAlbumAction.ShowDeleteDialog) },
        header = localizedString(StringResources.deleteAlbum),
        trailingIcon = VkUiIcons.Outlined.Delete24 to 24.dp,
        headerColor = LocalCloudColors.current.accent.negative,
        height = 44.dp,
        contentPadding = 12.dp,
    )
}

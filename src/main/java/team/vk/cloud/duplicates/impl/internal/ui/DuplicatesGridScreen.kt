/*
 * Composes the loaded duplicates screen: a file grid with no selection, a header holding the info
 * and promo blocks, subheads for each group and overlays for each file. Paywall and dialog layers
 * are composed after the grid while their states are Show. A deletion in progress opens an
 * indefinite snackbar through the shared host state. User actions leave through onEventSend and
 * grid events through onGridEventSent.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.duplicates.DuplicatesItem
import overlays.drawBestDuplicateOverlay
import overlays.drawFileSizeOverlay
import overlays.drawLockedOverlay
import duplicates.paywall.DuplicatesPaywallBillingOnly
import duplicates.paywall.DuplicatesPaywallWithAction
import ru.pelraro.cloud.mediafile.common.spanCount
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider
import team.vk.cloud.duplicates.impl.internal.ui.utils.DuplicatesSnapshotContext

/**
 * Only reads state; every change goes back through the two callbacks, so the caller owns updating
 * DuplicatesLoaded.
 */
@Composable
internal fun DuplicatesGridScreen(
    state: DuplicatesLoaded,
    duplicatesSnapshotContext: DuplicatesSnapshotContext,
    modifier: Modifier = Modifier,
    onEventSend: (DuplicatesAction) -> Unit,
    onGridEventSent: (GalleryEvent) -> Unit,
    duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider,
    snackbarHostState: SnackbarHostState,
    duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
) {
    // Delete dialog, selection mode and selection are fixed to none or empty, so the grid never
    // enters its own selection flow here.
    FileGridContent(
        snapshotContext = duplicatesSnapshotContext,
        modifier = modifier.testTag("DUPLICATES_GRID_TAG"),
        elementList = state.duplicatesData.duplicates,
        dialogState = ru.pelraro.cloud.mediafile.ui.DeleteDialogState.None,
        selectionMode = ru.pelraro.cloud.mediafile.ui.SelectionMode.NONE,
        selectionCollection = SelectionState2.empty(),
        columnsCount = duplicatesSnapshotContext.spanCount,
        onEventSent = onGridEventSent,
        header = {
            DuplicatesHeader(
                modifier = fullWidthModifier,
                provider = duplicatesEvsaNixViewProvider,
                infoBlockState = state.infoBlockState,
                promoState = state.synolioInfoBlockState,
                headerCounterState = state.headerDuplicatesGroupsCounterState,
                onEventSend,
                duplicatesSynolioInfoBlockViewProvider
            )
        },
        footer = {},
        dividers = { divider ->
            when (divider) {
                is DuplicatesItem.DuplicatesSubhead.DuplicatesSuccess -> {
                    // Only successful subheads render; any other divider type draws nothing.
                    DuplicatesSubhead(
                        divider.text,
                        divider.isLocked
                    ) {
                        onEventSend(DuplicatesAction.LeaveBestClick(divider.duplicatesGroup))
                    }
                }

                else -> {
                    //noop
                }
            }
        },
        cellOverlay = { mediaFileItem ->
            when (mediaFileItem) {
                is DuplicatesItem.DuplicateFile -> {
                    // Every duplicate file shows its size, while other item types get no overlay.
                    drawFileSizeOverlay(mediaFileItem.size)
                    // The best badge needs both the remote flag and the item's own flag. For
                    // example, a best item with the flag off shows only its size and, if locked,
                    // the lock.
                    if (state.duplicatesRemoteParams.isBestDuplicateEnabled() && mediaFileItem.isBestDuplicate) {
                        drawBestDuplicateOverlay()
                    }
                    // The locked overlay is requested last, after size and the best badge.
                    if (mediaFileItem.isLocked) drawLockedOverlay()
                }
            }
        },

        )
    val paywallState = state.paywallState
    if (paywallState is DuplicatesLoaded.PaywallState.Show) {
        // isBillingOnly picks between the two paywall composables; both get the same state and
        // callback.
        if (paywallState.limit.isBillingOnly()) {
            DuplicatesPaywallBillingOnly(paywallState, onEventSend)
        } else {
            DuplicatesPaywallWithAction(paywallState, onEventSend)
        }
    }
    val dialogState = state.dialogState
    if (dialogState is DuplicatesLoaded.DialogState.Show) {
        DuplicatesDialogs(dialogState, onEventSend)
    }
    val deletionProgressState = state.deletionProgressState
    if (deletionProgressState is DuplicatesLoaded.DeletionProgressState.Show) {
        // Keyed on Unit, the effect starts once per entry into this branch, not on every
        // recomposition. Leaving the branch cancels it, which dismisses the Material3 snackbar.
        LaunchedEffect(Unit) {
            // The message is the enum constant's name rather than display text. Indefinite keeps
            // the snackbar up until it is dismissed.
            snackbarHostState.showSnackbar(DuplicatesSnackbar.PROGRESS_REMOVING.name, duration = SnackbarDuration.Indefinite)
        }
    }
}

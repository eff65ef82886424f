/*
 * Picks which family-section dialog to show from the current FamilyUiAction and passes the
 * caller's confirm and dismiss callbacks into it. At most one dialog is composed at a time, so the
 * caller opens or closes a dialog by changing dialogState. The callbacks only report the user's
 * choice back and do not change dialogState here.
 */
package team.vk.cloud.family.impl.common.ui

import androidx.compose.runtime.Composable
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.albums.ui.CreateFamilyAlbumDialog
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction
import team.vk.cloud.family.impl.folders.ui.CreatePelriNexDialog
import team.vk.cloud.family.impl.folders.ui.EnableFamilyDocumentsRecognitionDialog

@Composable
internal fun FamilySectionDialogs(
    dialogState: FamilyUiAction,
    onDismissCreatePelriNexDialog: () -> Unit,
    onConfirmCreatePelriNexDialog: () -> Unit,
    onConfirmCreateFamilyAlbumDialog: () -> Unit,
    onDismissCreateFamilyAlbumDialog: () -> Unit,
    onConfirmEnableDocumentsRecognitionDialog: () -> Unit,
    onDismissEnableDocumentsRecognitionDialog: () -> Unit
) {
    when (dialogState) {
        FamilyUiAction.ShowEnableFamilyDocumentsBottomSheet -> {
            EnableFamilyDocumentsRecognitionDialog(
                onConfirm = onConfirmEnableDocumentsRecognitionDialog,
                onDismiss = onDismissEnableDocumentsRecognitionDialog
            )
        }

        // Both buttons open the same album dialog, and which button was pressed is not passed on,
        // unlike the folder case below.
        FamilyUiAction.ShowCreateFamilyAlbumFromEmptyStateButton,
        FamilyUiAction.ShowCreateFamilyAlbumFromToolbarButton -> {
            CreateFamilyAlbumDialog(
                onConfirm = { onConfirmCreateFamilyAlbumDialog() },
                onDismiss = onDismissCreateFamilyAlbumDialog
            )
        }

        FamilyUiAction.ShowCreatePelriNexFromEmptyStateButton,
        FamilyUiAction.ShowCreatePelriNexFromToolbarButton -> {
            // The toolbar button maps to FAMILY_SECTION and the empty-state button to
            // FAMILY_SECTION_EMPTY_STATE, so the dialog learns where creation started.
            val eventName = if (dialogState == FamilyUiAction.ShowCreatePelriNexFromToolbarButton) {
                PelriNexCreationSource.FAMILY_SECTION
            } else {
                PelriNexCreationSource.FAMILY_SECTION_EMPTY_STATE
            }
            // The new folder is always created under the root path "/".
            CreatePelriNexDialog(
                source = eventName,
                parentFolderAbsolutePath = "/",
                onConfirm = { onConfirmCreatePelriNexDialog() },
                onDismiss = onDismissCreatePelriNexDialog
            )
        }

        FamilyUiAction.NotShowAnything -> Unit
    }
}

/*
 * Maps the gallery's current DeleteDialogState to the dialog or sheet it needs, and turns each
 * user choice into a GalleryEvent sent to onAction. Delete-count states go through
 * HandleDestructiveActions, which reads the navigation type and grid flags from SnapshotContext to
 * choose between the trash confirmation card and showDeleteDialog. Both album delete sheets and
 * the delete-options state share one DeleteOptionsDialog. None of these composables keeps state,
 * so what shows next depends on how the handler of onAction changes dialogState.
 */
package mediafile.dialogs

import androidx.compose.runtime.Composable
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.common.GridFlags
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore

/**
 * isExpanded is used only by the more-actions sheet; onAction defaults to a no-op, so without it
 * every tap is ignored.
 */
@Composable
internal fun FileGridDialogs(
    dialogState: DeleteDialogState,
    context: SnapshotContext,
    isExpanded: Boolean,
    onAction: (GalleryEvent) -> Unit = {}
) {
    // States not listed here fall to the else branch and render nothing.
    when (dialogState) {
        is DeleteDialogState.DeleteCount -> {
            HandleDestructiveActions(
                deleteCount = dialogState,
                context = context,
                onAction = onAction
            )
        }

        is DeleteDialogState.MoreActionSheet -> {
            // Each sub-action picked in the sheet is forwarded unchanged inside ActionMoreClicked.
            ActionMoreBottomSheet(context.type, isExpanded) { subAction ->
                onAction(GalleryEvent.ActionMoreClicked(subAction))
            }
        }
        is DeleteDialogState.FaceAlbumDeleteSheet,
        DeleteDialogState.ObjectAlbumDeleteSheet,
        DeleteDialogState.DeleteOptionsDialog -> {
            // The remove button re-checks the captured state: the face sheet sends FACE_UNLINK,
            // the object sheet sends OBJECT_UNLINK, and the plain options state falls to else and
            // sends REMOVE_FROM_ALBUM. Trash sends REMOVE and dismissal sends CLOSE.
            DeleteOptionsDialog(
                onRemoveFromAlbum = {
                    val action = when (dialogState) {
                        is DeleteDialogState.FaceAlbumDeleteSheet -> ActionMore.SubAction.FACE_UNLINK
                        is DeleteDialogState.ObjectAlbumDeleteSheet -> ActionMore.SubAction.OBJECT_UNLINK
                        else -> ActionMore.SubAction.REMOVE_FROM_ALBUM
                    }
                    onAction(GalleryEvent.ActionMoreClicked(action))
                },
                onMoveToTrash = {
                    onAction(GalleryEvent.ActionMoreClicked(ActionMore.SubAction.REMOVE))
                },
                onDismiss = {
                    onAction(GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE))
                }
            )
        }
        is DeleteDialogState.DeleteStatus -> {
            // The delete-status state shows progress instead of a choice.
            showActionProgress(dialogState, onAction)
        }

        else -> Unit
    }
}

@Composable
private fun HandleDestructiveActions(
    deleteCount: DeleteDialogState.DeleteCount,
    context: SnapshotContext,
    onAction: (GalleryEvent) -> Unit = {}
) {

    // An album counts as redesigned only when its navigation type matches and its GridFlags check
    // on snapshotCount passes. For example, an AlbumAction with hasPeopleAlbumRedesign false
    // leaves isPeopleAlbum false, and a DeleteSelection then falls back to showDeleteDialog.
    val isNewUserAlbum = context.type is NavigationAction.AlbumViewAction &&
            GridFlags.hasNewUserAlbumsDesign(context.snapshotCount)
    val isPeopleAlbum = context.type is NavigationAction.AlbumAction &&
            GridFlags.hasPeopleAlbumRedesign(context.snapshotCount)
    val isObjectAlbum = context.type is NavigationAction.ObjectAction &&
            GridFlags.hasObjectsAlbumRedesign(context.snapshotCount)
    val isNameAlbum = context.type is NavigationAction.NameAction &&
            GridFlags.hasLocalAlbumCollectionsRedesign(context.snapshotCount)
    // Trips have no flag check, so a trip's DeleteSelection always gets the confirmation card.
    val isTrip = context.type is NavigationAction.TripAction
    val isRedesigned = isNewUserAlbum || isPeopleAlbum || isObjectAlbum || isNameAlbum

    // Only DeleteSelection depends on the flags. Removal from an album and face or object
    // unlinking always use showDeleteDialog.
    when (deleteCount) {
            is DeleteDialogState.DeleteCount.DeleteSelection -> {
                // Redesigned albums and trips ask to confirm moving to trash instead of the plain delete dialog
                if (isRedesigned || isTrip) {
                    // Confirming sends DeleteSelection directly rather than an ActionMore
                    // sub-action, while dismissing sends CLOSE like the other dialogs.
                    MoveToTrashConfirmationDialog(
                        count = deleteCount.count,
                        onConfirm = { onAction(GalleryEvent.DeleteSelection) },
                        onDismiss = { onAction(GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE)) }
                    )
                } else {
                    showDeleteDialog(deleteCount, onAction)
                }
            }

            is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum ->
                showDeleteDialog(deleteCount, onAction)

            is DeleteDialogState.DeleteCount.FaceUnlink,
            is DeleteDialogState.DeleteCount.ObjectUnlink ->
                showDeleteDialog(deleteCount, onAction)
        }

}

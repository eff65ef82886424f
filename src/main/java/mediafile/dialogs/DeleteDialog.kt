/*
 * Shows a confirmation card for deleting or unlinking selected media, choosing title, subtitle and
 * confirm event from the DeleteCount subtype. Delete titles come from plural resources, while
 * unlink titles and delete subtitles pick a single or multiple string by whether count is exactly
 * 1. Unlink cards have an empty subtitle. The confirm button maps each subtype to its own
 * GalleryEvent. The cancel button and dismissing the card both send ActionMoreClicked with CLOSE,
 * so they behave identically.
 */
package mediafile.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import icons.IconResources
import resources.IconRes
import resources.PluralIds
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

@Composable
fun showDeleteDialog(
    state: DeleteDialogState.DeleteCount,
    handler: (GalleryEvent) -> Unit,
) {
    // The three when expressions have no else branch, so every DeleteCount subtype must be matched
    // in each of them; adding a subtype means adding a branch to all three.
    CloudModalCard(
        text = CloudModalCardTextDefaults.left(
            title = when (state) {
                is DeleteDialogState.DeleteCount.DeleteSelection -> {
                    // count is passed twice: the first picks the plural form, and the second fills
                    // the format argument; for example, 3 selects the form for 3 and inserts "3".
                    pluralStringResource(PluralIds.deleteSelectionTitle, state.count, state.count)
                }

                is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum -> {
                    pluralStringResource(PluralIds.deleteFromAlbumTitle, state.count, state.count)
                }

                is DeleteDialogState.DeleteCount.FaceUnlink, is DeleteDialogState.DeleteCount.ObjectUnlink -> {
                    // Face and object unlink share this branch. A count of exactly 1 gives the
                    // single title, and any other value, including 0, gives the multiple one.
                    if (state.count == 1) stringResource(IconRes.unlinkTitleSingle) else stringResource(IconRes.unlinkTitleMultiple)
                }
            },
            text = when (state) {
                is DeleteDialogState.DeleteCount.DeleteSelection -> {
                    // Only count == 1 counts as single, so a count of 0 shows the multiple
                    // subtitle.
                    if (state.count == 1) stringResource(IconRes.deleteSubtitleSingle) else stringResource(IconRes.deleteSubtitleMultiple)
                }

                is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum -> {
                    if (state.count == 1) stringResource(IconRes.deleteFromAlbumSubtitleSingle) else stringResource(IconRes.deleteFromAlbumSubtitleMultiple)
                }

                is DeleteDialogState.DeleteCount.FaceUnlink, is DeleteDialogState.DeleteCount.ObjectUnlink -> ""
            },
            titleStyle = LocalCloudTextStyles.current.title.copy(color = LocalCloudColors.current.text.title),
        ),
        confirmButton = CloudModalCardButtons.negative(
            text = stringResource(IconRes.deleteConfirm),
            onClick = {
                handler(
                    when (state) {
                        is DeleteDialogState.DeleteCount.DeleteSelection -> GalleryEvent.DeleteSelection
                        is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum -> GalleryEvent.DeleteSelectionFromAlbum
                        is DeleteDialogState.DeleteCount.FaceUnlink -> GalleryEvent.FaceUnlink
                        is DeleteDialogState.DeleteCount.ObjectUnlink -> GalleryEvent.ObjectUnlink
                    }
                )
            }
        ),
        neutralButton = CloudModalCardButtons.neutral(
            text = stringResource(IconRes.deleteCancel),
            onClick = {
                handler(
                    GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE)
                )
            },
        ),
        icon = IconResources.deleteIcon,
        dismissRequest = {
            handler(
                GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE)
            )
        },
    )
}

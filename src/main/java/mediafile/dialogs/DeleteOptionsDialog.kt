/*
 * Two stateless modal cards that only lay out buttons and pass each tap to the caller's lambdas,
 * leaving every decision to the caller. The first offers a choice between removing items from an
 * album and moving them to trash. The second asks to confirm moving a counted number of items to
 * trash. In both cards, closing the card runs onDismiss.
 */
package mediafile.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.branetix.icons.Cancel24
import bA.ParadigmModalCard
import bA.tintedActionButton
import resources.IconRes
import resources.PluralIds
import ru.pelraro.cloud.uikit.paradigm.compose.components.modal.CloudModalActionType
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.StringResources

/**
 * The secondary-styled album removal button sits above the negative trash button, with an 8 dp gap
 * between them; closing the card runs onDismiss and neither action.
 */
@Composable
internal fun DeleteOptionsDialog(
    onRemoveFromAlbum: () -> Unit,
    onMoveToTrash: () -> Unit,
    onDismiss: () -> Unit
) {
    ParadigmModalCard(
        subtitle = StringResources.getString(IconRes.deleteOptionsDescription),
        icon = VkUiIcons.Outlined.Cancel24,
        onClose = onDismiss,
        content = {
            tintedActionButton(
                text = StringResources.getString(IconRes.removeFromAlbum),
                type = CloudModalActionType.SECONDARY,
                onClick = onRemoveFromAlbum
            )
            Spacer(modifier = Modifier.height(8.dp))
            tintedActionButton(
                text = StringResources.getString(IconRes.moveToTrash),
                type = CloudModalActionType.NEGATIVE,
                onClick = onMoveToTrash
            )
        }
    )
}

@Composable
internal fun MoveToTrashConfirmationDialog(
    count: Int,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Title and description are both plural strings chosen by count, so their wording agrees in
    // number with the items being moved.
    val title = StringResources.getPluralString(PluralIds.moveToTrashTitle, count, count)
    val description = StringResources.getPluralString(PluralIds.moveToTrashDescription, count, count)

    // The negative trash button comes first; the cancel button and closing the card both run
    // onDismiss, so the caller cannot tell one from the other.
    ParadigmModalCard(
        title = title,
        subtitle = description,
        icon = VkUiIcons.Outlined.Cancel24,
        onClose = onDismiss,
        content = {
            tintedActionButton(
                text = StringResources.getString(IconRes.moveToTrash),
                type = CloudModalActionType.NEGATIVE,
                onClick = onConfirm
            )
            Spacer(modifier = Modifier.height(8.dp))
            tintedActionButton(
                text = StringResources.getString(IconRes.cancel),
                type = CloudModalActionType.SECONDARY,
                onClick = onDismiss
            )
        }
    )
}

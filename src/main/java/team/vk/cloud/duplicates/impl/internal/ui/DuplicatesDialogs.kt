/*
 * Shows a modal confirmation card that asks whether to move duplicates to trash, built from the
 * DialogState.Show the caller passes in. The body text depends on the dialog's level and type.
 * Each of the three exits (confirm, neutral, dismiss) becomes a DuplicatesAction sent through
 * onEventSend, carrying the dialog type and duplicatesGroup so the receiver knows which dialog it
 * came from. The composable keeps no state and does not hide itself; the code that renders it
 * decides when it goes away.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.runtime.Composable
import app.cloud.colors.LocalCloudColors
import drawables.IconResources
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import strings.DuplicatesRes
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show

@Composable
internal fun DuplicatesDialogs(
    dialogState: DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show,
    onEventSend: (DuplicatesAction) -> Unit,
) {
    // The body string is chosen in two steps: first whether the level is DUPLICATES_GROUP or any
    // other level, then whether the type is COMPLETELY_IDENTICAL_DUPLICATES_GROUP, with every
    // other type using the generic text. For example, level ALL_DUPLICATES with the identical type
    // gives allIdenticalDialogText.
    val dialogTitleText = if (dialogState.level == Show.Level.DUPLICATES_GROUP) {
        when (dialogState.dialogType) {
            Show.DialogType.COMPLETELY_IDENTICAL_DUPLICATES_GROUP -> DuplicatesRes.groupIdenticalDialogText
            else -> DuplicatesRes.groupDialogText
        }
    } else {
        when (dialogState.dialogType) {
            Show.DialogType.COMPLETELY_IDENTICAL_DUPLICATES_GROUP -> DuplicatesRes.allIdenticalDialogText
            else -> DuplicatesRes.allDialogText
        }
    }

    // Confirm sends MoveToTrashClick, whose isAll is true only for ALL_DUPLICATES. Dismissal sends
    // CancelDialogAction, which is kept separate from the neutral button's DoNotMoveClick so the
    // receiver can tell declining apart from closing.
    CloudModalCard(
        text = CloudModalCardTextDefaults.left(
            title = stringResource(DuplicatesRes.dialogTitle),
            text = stringResource(dialogTitleText),
            textColor = LocalCloudColors.current.text.secondary,
            maxLines = 10,
        ),
        confirmButton = CloudModalCardButtons.accent(
            text = stringResource(DuplicatesRes.moveToTrashButton),
            onClick = {
                onEventSend(
                    DuplicatesAction.DialogAction.MoveToTrashClick(
                        uiDialog = dialogState.dialogType,
                        duplicatesGroup = dialogState.duplicatesGroup,
                        isAll = dialogState.level == Show.Level.ALL_DUPLICATES,
                    )
                )
            },
        ),
        neutralButton = CloudModalCardButtons.neutralSecondary(
            text = stringResource(DuplicatesRes.doNotMoveButton),
            onClick = {
                onEventSend(
                    DuplicatesAction.DialogAction.DoNotMoveClick(
                        dialogType = dialogState.dialogType,
                        duplicatesGroups = dialogState.duplicatesGroup,
                    )
                )
            },
        ),
        icon = IconResources.dialogIcon,
        onCloseColor = LocalCloudColors.current.base.secondary,
        dismissRequest = {
            onEventSend(
                DuplicatesAction.DialogAction.CancelDialogAction(
                    dialogType = dialogState.dialogType,
                    duplicatesGroups = dialogState.duplicatesGroup,
                )
            )
        },
    )
}

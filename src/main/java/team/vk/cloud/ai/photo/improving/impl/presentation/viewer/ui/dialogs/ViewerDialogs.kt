/*
 * Renders the dialog layer of the photo-improvement viewer: ViewerDialogs reads state.dialogType
 * and shows at most one modal surface, then reports user choices back through the event callback
 * as ViewerAction values. Every button and dismiss path goes through a small private handler that
 * first plays a haptic effect on the hosting View, taken from LocalView, and then sends exactly
 * one action. Nothing here changes dialogType itself, so a dialog only closes once the caller
 * updates the state in response to the action. CloseDialog and RollbackDialog pick their body text
 * by the same rule: a remaining-generations message while any are left, otherwise a wait-in-hours
 * message.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.dialogs

import android.view.View

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.components.VkUiCell

import ui.haptic.HapticFeedbackType
import ui.haptic.performHapticFeedback

import app.branetix.icons.Download24
import app.branetix.icons.ShareExternal24

import images.IconResources

import app.viewer3.SheetType
import app.viewer3.ViewerAction2 as ViewerAction
import app.viewer3.ViewerDialogState

import resources.R

import app.cloud.colors.LocalCloudColors

import typography.LocalCloudTypography

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
internal fun ViewerDialogs(
    state: ViewerDialogState,
    event: (ViewerAction) -> Unit,
) {
    // Back press closes the viewer only while no dialog is shown
    val isDialogsHidden = state.dialogType is SheetType.NoneSheet
    // With the flag false the handler stays registered but does not consume the back press, so
    // back goes to other registered handlers instead of sending CloseClicked.
    BackHandler(isDialogsHidden) {
        event(ViewerAction.CloseClicked)
    }

    // NoneSheet draws nothing. The `is` branch sends every InfoSheetType subtype to
    // AnimatableHeightDialogs, which gets the whole event callback instead of one handler per
    // button.
    when (state.dialogType) {
        SheetType.NoneSheet -> {}
        SheetType.BigInfoSheet -> {
            BigInfoSheet(
                state = state,
                onEvent = event,
            )
        }

        SheetType.DropSheet -> {
            CloseDialog(
                state = state,
                onEvent = event,
            )
        }

        SheetType.RollbackSheet -> {
            RollbackDialog(
                state = state,
                onEvent = event,
            )
        }

        is SheetType.InfoSheetType -> {
            AnimatableHeightDialogs(
                state = state,
                event = event,
            )
        }
    }
}

@Composable
private fun CloseDialog(
    state: ViewerDialogState,
    onEvent: (ViewerAction) -> Unit,
) {
    val view = LocalView.current
    // The text is chosen by the remaining count, and zero or negative counts both fall to the
    // hours branch. For example, count 2 with a maximum of 5 uses the countgen plural with args
    // (2, 5, time string). Count 0 uses the hours plural, with the hours value both selecting the
    // form and filling the first argument.
    val timeLimit = if (state.countOfGenerationLeft > 0) {
        // The second parameter only selects the plural form. The varargs that follow fill the
        // placeholders in order, so their order must match the resource.
        pluralStringResource(
            R.plurals.ai_photo_improve_modal_header_left_countgen,
            state.countOfGenerationLeft,
            state.countOfGenerationLeft,
            state.maxCountOfPaymiumGeneration,
            state.nextGenerationAvailableTimeInString,
        )
    } else {
        pluralStringResource(
            R.plurals.ai_photo_improve_modal_header_left_hours,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInString,
        )
    }
    val positiveText = stringResource(R.string.ai_photo_improve_modal_button_save)
    val negativeText = stringResource(R.string.ai_photo_improve_modal_button_dont_save)
    // maxLines is Int.MAX_VALUE so the limit text is never cut off. Tapping outside or otherwise
    // dismissing sends DismissDialogsClick, an action separate from the "don't save" button's
    // DoNotSaveClicked.
    CloudModalCard(
        text = CloudModalCardTextDefaults.left(
            title = stringResource(R.string.ai_photo_improve_modal_header_onleft5),
            text = timeLimit,
            maxLines = Int.MAX_VALUE,
        ),
        confirmButton = CloudModalCardButtons.accent(
            text = positiveText,
            onClick = { onCloseDialogPrimaryClick(view, onEvent) },
        ),
        neutralButton = CloudModalCardButtons.neutral(
            text = negativeText,
            onClick = { onCloseDialogSecondaryClick(view, onEvent) },
        ),
        icon = IconResources.modalIcon,
        dismissRequest = { onCloseDialogCancelClick(view, onEvent) },
    )
}

@Composable
private fun RollbackDialog(
    state: ViewerDialogState,
    onEvent: (ViewerAction) -> Unit,
) {
    val view = LocalView.current
    // Same selection rule as CloseDialog, with the rollback plural resources and the same argument
    // order.
    val timeLimit = if (state.countOfGenerationLeft > 0) {
        pluralStringResource(
            R.plurals.ai_photo_improve_modal_rollback_left_countgen,
            state.countOfGenerationLeft,
            state.countOfGenerationLeft,
            state.maxCountOfPaymiumGeneration,
            state.nextGenerationAvailableTimeInString,
        )
    } else {
        pluralStringResource(
            R.plurals.ai_photo_improve_modal_rollback_left_hours,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInString,
        )
    }
    val positiveText = stringResource(R.string.ai_photo_improve_modal_button_rollback)
    val negativeText = stringResource(R.string.ai_photo_improve_modal_button_rollback_cancel)
    // Confirm sends UndoRollbackClicked and the neutral button sends DoNotUndoRollbackClicked.
    // Dismissal sends CloseRollbackClicked, not the DismissDialogsClick used by the other dialogs.
    CloudModalCard(
        text = CloudModalCardTextDefaults.left(
            title = stringResource(R.string.ai_photo_improve_modal_header_rollback),
            text = timeLimit,
            maxLines = Int.MAX_VALUE,
        ),
        confirmButton = CloudModalCardButtons.accent(
            text = positiveText,
            onClick = { onRollbackPrimaryClick(view, onEvent) },
        ),
        neutralButton = CloudModalCardButtons.neutral(
            text = negativeText,
            onClick = { onRollbackSecondaryClick(view, onEvent) },
        ),
        icon = IconResources.modalIcon,
        dismissRequest = { onRollbackCancelClick(view, onEvent) },
    )
}

@Composable
private fun BigInfoSheet(
    state: ViewerDialogState,
    onEvent: (ViewerAction) -> Unit,
) {
    val view = LocalView.current
    val bigInfoSheetSectionPadding = PaddingValues(0.dp)
    // skipPartiallyExpanded = false lets the sheet rest at a partial height before full expansion.
    // Zero content padding lets the cell group span the full sheet width.
    CloudActionSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        containerColor = LocalCloudColors.current.background.sheet,
        contentPadding = bigInfoSheetSectionPadding,
        onDismiss = {
            onBigInfoSheetDismiss(view, onEvent)
        },
        content = {
            Spacer(Modifier.height(56.dp))
            state.imageAfter?.let { img ->
                Image(
                    bitmap = img,
                    contentDescription = stringResource(R.string.ai_photo_improve_format_name),
                    modifier = Modifier
                        .size(140.dp)
                        .align(Alignment.CenterHorizontally),
                )
            }
            Spacer(Modifier.height(28.dp))

            Text(
                text = state.fileName,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = LocalCloudColors.current.text.primary,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                fontFamily = LocalCloudTypography.current.fontFamily,
            )

            Spacer(Modifier.height(4.dp))
            val size = buildString {
                // The size line joins three parts with single spaces. For sizeKb 512 it reads
                // "<format name> 512 <KB unit>", with the number inserted as-is and no unit
                // conversion.
                append(stringResource(R.string.ai_photo_improve_format_name))
                append(" ")
                append(state.sizeKb)
                append(" ")
                append(stringResource(R.string.byte_kb))
            }

            Text(
                text = size,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = LocalCloudColors.current.text.primary,
                fontSize = 14.sp,
                lineHeight = 18.sp,
                fontFamily = LocalCloudTypography.current.fontFamily,
            )

            Spacer(Modifier.height(32.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = LocalCloudColors.current.background.cellGroup,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Neither cell closes the sheet here. Any closing after share or download depends
                // on how the caller handles ShareImprovedClicked and DownloadImprovedClicked.
                VkUiCell(
                    icon = VkUiIcons.Outlined.ShareExternal24,
                    title = stringResource(R.string.ai_photo_improve_button_share),
                    onClick = {
                        onBigInfoShareClick(view, onEvent)
                    }
                )
                VkUiCell(
                    icon = VkUiIcons.Outlined.Download24,
                    title = stringResource(R.string.button_download_title),
                    onClick = {
                        onBigInfoSecondaryClick(view, onEvent)
                    }
                )
            }
        },
    )
}

/**
 * Like every handler below, it plays haptics before dispatching, so the feedback fires even if
 * handling the event is slow.
 */
private fun onBigInfoShareClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
    onEvent(ViewerAction.ShareImprovedClicked)
}

private fun onBigInfoSecondaryClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
    onEvent(ViewerAction.DownloadImprovedClicked)
}

/**
 * Sends the same DismissDialogsClick as CloseDialog's cancel path, but with RejectClick feedback
 * instead of ContextClick.
 */
private fun onBigInfoSheetDismiss(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.RejectClick)
    onEvent(ViewerAction.DismissDialogsClick)
}

/**
 * Saving from the close dialog is the confirming choice and uses ConfirmClick feedback.
 */
private fun onCloseDialogPrimaryClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
    onEvent(ViewerAction.SaveToCloudFromDialogClicked)
}

/**
 * Declining to save uses RejectClick and sends DoNotSaveClicked, which is distinct from merely
 * dismissing the card.
 */
private fun onCloseDialogSecondaryClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.RejectClick)
    onEvent(ViewerAction.DoNotSaveClicked)
}

/**
 * Outside or back dismissal of the close card uses the lighter ContextClick feedback and only asks
 * to hide dialogs.
 */
private fun onCloseDialogCancelClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ContextClick)
    onEvent(ViewerAction.DismissDialogsClick)
}

/**
 * The rollback confirm button pairs RejectClick feedback with UndoRollbackClicked, reversing the
 * confirm/reject pairing used by the close dialog.
 */
private fun onRollbackPrimaryClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.RejectClick)
    onEvent(ViewerAction.UndoRollbackClicked)
}

/**
 * The rollback neutral button pairs ConfirmClick feedback with DoNotUndoRollbackClicked.
 */
private fun onRollbackSecondaryClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
    onEvent(ViewerAction.DoNotUndoRollbackClicked)
}

/**
 * Dismissing the rollback card uses ContextClick, like the close card, but sends its own
 * CloseRollbackClicked action.
 */
private fun onRollbackCancelClick(
    view: View,
    onEvent: (ViewerAction) -> Unit,
) {
    view.performHapticFeedback(HapticFeedbackType.ContextClick)
    onEvent(ViewerAction.CloseRollbackClicked)
}

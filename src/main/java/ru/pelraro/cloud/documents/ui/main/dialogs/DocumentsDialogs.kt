/*
 * Renders the one dialog, if any, that the current DialogState selects, and turns each user choice
 * into a DocumentsDialogAction passed to onEvent. The composables keep no state of their own. What
 * appears depends only on the dialog argument, so a dialog closes only when the caller updates
 * that state after an event such as DismissDialog. Each branch of the when picks one private
 * composable, which lays out either a confirmation dialog or a bottom card and maps its buttons to
 * actions. The move-error card adds a support button below its standard two-button body.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.pelraro.cloud.R.string as Strings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudConfirmModalCardBody
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalBottomCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalLargeButton
import team.vk.cloud.dialogx.ui.dialog.CloudConfirmationDialog

/**
 * Entry point called with the current dialog state; a null state composes nothing, so no dialog is
 * on screen.
 */
@Composable
internal fun DocumentsDialogs(
    dialog: DialogState?,
    onEvent: (DocumentsDialogAction) -> Unit,
) {
    when (dialog) {
        null -> Unit
        is DialogState.RecognitionSettings -> {
            RecognitionSettingsSheet(
                checked = dialog.checked,
                onCheckedChange = { checked ->
                    onEvent(DocumentsDialogAction.RecognitionSwitchChanged(checked))
                },
                onSave = {
                    onEvent(DocumentsDialogAction.SaveRecognitionSettings)
                },
                onDismiss = {
                    onEvent(DocumentsDialogAction.DismissDialog)
                }
            )
        }
        // Object states match by equality; this confirmation carries no data, so only onEvent is
        // forwarded.
        DialogState.RecognitionOffConfirmation -> {
            RecognitionOffConfirmationDialog(onEvent)
        }
        DialogState.MoveError -> {
            MoveErrorDialog(onEvent)
        }
        is DialogState.DeleteConfirmation -> {
            DeleteConfirmationDialog(onEvent)
        }
    }
}

@Composable
private fun RecognitionOffConfirmationDialog(
    onEvent: (DocumentsDialogAction) -> Unit,
) {
    // The resource text contains HTML markup; the dialog shows it as plain text
    val text = stringResource(Strings.documents_recognition_off_text)
        .let { remember(it) { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() } }
    // The primary button keeps recognition on and the secondary one turns it off; dismissing sends
    // only DismissDialog, so neither choice is made.
    CloudConfirmationDialog(
        title = stringResource(Strings.documents_recognition_off_title),
        text = text,
        primaryButtonText = stringResource(Strings.documents_enable),
        secondaryButtonText = stringResource(Strings.documents_recognition_off_cancel),
        onPrimaryClick = { onEvent(DocumentsDialogAction.KeepRecognition) },
        onSecondaryClick = { onEvent(DocumentsDialogAction.TurnOffRecognition) },
        onDismiss = { onEvent(DocumentsDialogAction.DismissDialog) }
    )
}

@Composable
private fun DeleteConfirmationDialog(
    onEvent: (DocumentsDialogAction) -> Unit,
) {
    // Deleting is styled as a negative button and sends ConfirmDelete, while both cancel and
    // dismissing the card send DismissDialog.
    CloudModalBottomCard(
        title = stringResource(Strings.documents_delete_dialog_title),
        onDismiss = { onEvent(DocumentsDialogAction.DismissDialog) }
    ) {
        CloudConfirmModalCardBody(
            text = stringResource(Strings.documents_delete_dialog_notice),
            primaryButton = CloudModalCardButtons.negative(
                text = stringResource(Strings.delete_action),
                onClick = { onEvent(DocumentsDialogAction.ConfirmDelete) },
            ),
            neutralButton = CloudModalCardButtons.neutral(
                text = stringResource(Strings.cancel),
                onClick = { onEvent(DocumentsDialogAction.DismissDialog) },
            ),
        )
    }
}

@Composable
private fun MoveErrorDialog(
    onEvent: (DocumentsDialogAction) -> Unit,
) {
    CloudModalBottomCard(
        title = stringResource(Strings.documents_move_error_title),
        onDismiss = { onEvent(DocumentsDialogAction.DismissDialog) }
    ) {
        // Dismissing the card sends DismissDialog rather than CancelMove, so the handler can tell
        // closing the card apart from cancelling the move.
        CloudConfirmModalCardBody(
            text = stringResource(Strings.documents_move_error),
            primaryButton = CloudModalCardButtons.accent(
                text = stringResource(Strings.documents_move_error_retry),
                onClick = { onEvent(DocumentsDialogAction.RetryMove) },
            ),
            neutralButton = CloudModalCardButtons.neutral(
                text = stringResource(Strings.documents_move_error_cancel),
                onClick = { onEvent(DocumentsDialogAction.CancelMove) },
            ),
        )
        // An 8 dp gap separates the standard button pair from the support button, which is padded
        // 16 dp on each side.
        Spacer(modifier = Modifier.size(8.dp))
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The test tag lets UI tests find the support button, which sends ContactSupport.
            CloudModalLargeButton(
                button = CloudModalCardButtons.neutralSecondary(
                    text = stringResource(Strings.settings_support_item_title),
                    onClick = { onEvent(DocumentsDialogAction.ContactSupport) },
                ),
                testTag = "DOCUMENTS_MOVE_ERROR_SUPPORT_TEST_TAG"
            )
        }
    }
}

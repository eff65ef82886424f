/*
 * Maps each ActionState of a progress action to the modal it should show. Preparing and Progress
 * both show a progress card with a cancel button, and Progress adds the fraction, percent and item
 * counts. Failed hands over to ActionFailedDialog with the error's user message. Success,
 * Cancelled and Dismissed draw nothing.
 */
package team.vk.cloud.dialogx.ui.dialog

import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudProgressModalCard
import team.vk.cloud.dialogx.ui.presentation.action.ProgressActionRunner.ActionState
import unlimitedUploadAfterPayDialog.StringResources
import strings.StringIds

@Composable
internal fun ProgressDialogContent(
    state: ActionState,
    title: String,
    preparingText: String,
    cancelText: String,
    retryText: String,
    errorTitle: String = title,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    when (state) {
        ActionState.Preparing -> {
            CloudProgressModalCard(
                title = title,
                cancelText = cancelText,
                onCancel = onCancel,
                message = preparingText,
            )
        }

        is ActionState.Progress -> {
            CloudProgressModalCard(
                title = title,
                cancelText = cancelText,
                onCancel = onCancel,
                progress = progressFraction(state.current, state.total),
                status1 = StringResources.format(
                    StringIds.progressPercentFormat,
                    progressPercent(state.current, state.total),
                ),
                status2 = StringResources.format(
                    StringIds.progressItemsFormat,
                    state.current,
                    state.total,
                ),
                caption = state.itemName,
            )
        }

        is ActionState.Failed -> {
            // No onReport is passed, so failures here always use the plain confirm card without a
            // report button.
            ActionFailedDialog(
                title = errorTitle,
                text = userMessage(state.error),
                retryable = state.canRetry,
                retryText = retryText,
                closeText = StringResources.string(StringIds.closeText),
                onRetry = onRetry,
                onDismiss = onDismiss,
            )
        }

        ActionState.Success, ActionState.Cancelled, ActionState.Dismissed -> Unit
    }
}

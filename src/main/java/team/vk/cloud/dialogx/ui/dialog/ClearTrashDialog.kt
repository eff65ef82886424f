/*
 * Shows a clear-trash confirmation dialog driven by a Hilt view model, whose RunState decides what
 * is drawn. The request starts the flow, and every button only sends a ClearTrashEvent back to the
 * view model. On Success or Dismissed, the matching caller callback runs, the view model is told
 * the outcome was delivered, and the dialog draws nothing afterwards.
 */
package team.vk.cloud.dialogx.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import rename.DialogActionRequest
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudConfirmModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner.RunState
import team.vk.cloud.dialogx.ui.presentation.cleartrash.ClearTrashDialogViewModel
import team.vk.cloud.dialogx.ui.presentation.cleartrash.ClearTrashEvent
import unlimitedUploadAfterPayDialog.StringResources

@Composable
fun ClearTrashDialog(
    request: DialogActionRequest,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    key: String = withDialogxPrefix("clear_trash")
) {
    // The key scopes the view model, so dialogs sharing a key share one instance and its state.
    val viewModel: ClearTrashDialogViewModel = hiltViewModel(key = key)
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The state effect reads the latest callbacks without restarting when the caller passes new
    // lambdas.
    val currentOnSuccess by rememberUpdatedState(onSuccess)
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Held by remember, not the view model, so it resets if this composable leaves the
    // composition.
    var outcomeConsumed by remember { mutableStateOf(false) }

    // Reruns only when the view model or request changes, so recomposition does not restart the
    // action.
    LaunchedEffect(viewModel, request) {
        viewModel.onEvent(
            ClearTrashEvent.Start(request)
        )
    }

    // Runs once per new state value; Idle, Running and Failed select no callback.
    LaunchedEffect(state) {
        val invokeCallback = when (state) {
            RunState.Success -> currentOnSuccess
            RunState.Dismissed -> currentOnDismiss
            else -> null
        }
        if (invokeCallback != null) {
            // Set first so the next recomposition hides the dialog while the state still reads
            // Success or Dismissed.
            outcomeConsumed = true
            invokeCallback()
            viewModel.onEvent(
                ClearTrashEvent.OutcomeDelivered
            )
        }
    }

    // Nothing is shown once the outcome has been handed to the caller.
    if (outcomeConsumed) return

    when (val currentState = state) {
        RunState.Idle,
        RunState.Running -> {
            // Idle and Running share one card; the last two flags passed are always opposite.
            val isRunning = currentState is RunState.Running
            CloudConfirmModalCard(
                stringResource(StringResources.clear_trash_title),
                stringResource(StringResources.clear_trash_message),
                CloudModalCardButtons.primary(stringResource(StringResources.clear_trash_confirm_button)) {
                    viewModel.onEvent(ClearTrashEvent.Confirm)
                },
                CloudModalCardButtons.secondary(stringResource(StringResources.clear_trash_cancel_button)) {
                    viewModel.onEvent(ClearTrashEvent.Dismiss)
                },
                !isRunning,
                isRunning
            ) {
                // The trailing handler sends the same Dismiss event as the cancel button.
                viewModel.onEvent(ClearTrashEvent.Dismiss)
            }
        }

        is RunState.Failed -> ActionFailedDialog(
            title = stringResource(StringResources.clear_trash_fail_title),
            text = userMessage(currentState.error),
            retryable = currentState.canRetry,
            retryText = stringResource(StringResources.retry_button),
            closeText = stringResource(StringResources.clear_trash_report_button),
            onRetry = {
                viewModel.onEvent(ClearTrashEvent.Retry)
            },
            onDismiss = {
                viewModel.onEvent(ClearTrashEvent.Dismiss)
            },
            onReport = if (viewModel.isRetryable(currentState.error)) {
                {
                    viewModel.onEvent(ClearTrashEvent.Report)
                }
            } else {
                null
            }
        )

        // Terminal states draw nothing; the effect above delivers them.
        RunState.Success,
        RunState.Dismissed -> Unit
    }
}

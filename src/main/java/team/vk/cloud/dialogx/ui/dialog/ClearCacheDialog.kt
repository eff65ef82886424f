/*
 * Shows a confirmation dialog for clearing the cache, backed by a keyed view model that runs the
 * action. On entry it sends Start with the request; OK sends Confirm and Cancel sends Dismiss. A
 * second effect watches the run state, and on Success or Dismissed it hides the dialog, calls the
 * matching callback, then sends OutcomeDelivered.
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

import dialogs.CloudAlertDialog
import dialogs.DialogButton

import rename.ClearCacheRequest

import strings.ShowDialog

import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner
import team.vk.cloud.dialogx.ui.presentation.clearcache.ClearCacheDialogViewModel
import team.vk.cloud.dialogx.ui.presentation.clearcache.ClearCacheEvent

@Composable
public fun ClearCacheDialog(
    request: ClearCacheRequest,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    key: String = withDialogxPrefix("clear_cache"),
) {
    // The key scopes the view model, so dialogs with different keys keep separate run state.
    val viewModel = hiltViewModel<ClearCacheDialogViewModel>(key = key)
    val runState by viewModel.state.collectAsStateWithLifecycle()
    // Lets the effect below call the latest callbacks without restarting when the caller passes
    // new lambdas.
    val currentOnSuccess by rememberUpdatedState(onSuccess)
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Keyed on request, so a new request clears the flag and the dialog can show again.
    var isDismissed by remember(request) { mutableStateOf(false) }

    // Runs once per view model and request pair, not on every recomposition.
    LaunchedEffect(viewModel, request) {
        viewModel.onEvent(
            ClearCacheEvent.Start(request = request),
        )
    }

    // Delivers a finished outcome to the caller once and hides the dialog.
    LaunchedEffect(runState) {
        val notifyBridge = when (runState) {
            OneActionRunner.RunState.Success -> currentOnSuccess
            OneActionRunner.RunState.Dismissed -> currentOnDismiss
            else -> null
        }
        if (notifyBridge != null) {
            // Set before the callback, so the dialog stops drawing even if the caller keeps this
            // composable in the tree.
            isDismissed = true
            notifyBridge()
            viewModel.onEvent(ClearCacheEvent.OutcomeDelivered)
        }
    }

    if (isDismissed) {
        return
    }

    when (runState) {
        OneActionRunner.RunState.Idle,
        OneActionRunner.RunState.Running,
        is OneActionRunner.RunState.Failed,
        -> {
            // Failed shows the same dialog, so the user can confirm again or cancel.
            ClearCacheDialogContent(
                onConfirm = {
                    viewModel.onEvent(ClearCacheEvent.Confirm)
                },
                onCancel = {
                    viewModel.onEvent(ClearCacheEvent.Dismiss)
                },
            )
        }

        OneActionRunner.RunState.Success,
        OneActionRunner.RunState.Dismissed,
        -> Unit
    }
}

@Composable
private fun ClearCacheDialogContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    CloudAlertDialog(
        title = stringResource(ShowDialog.clearCacheTitle),
        text = stringResource(ShowDialog.clearCacheDesc),
        confirmButton = DialogButton(
            name = stringResource(android.R.string.ok),
            callback = onConfirm,
        ),
        dismissButton = DialogButton(
            name = stringResource(android.R.string.cancel),
            callback = onCancel,
        ),
    )
}

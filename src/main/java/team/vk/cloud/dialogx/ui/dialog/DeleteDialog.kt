/*
 * Runs a delete flow as a Compose dialog backed by a Hilt view model that is scoped to the current
 * ViewModelStoreOwner and keyed per dialog. DeleteDialog starts the view model with the request
 * and collects its progress, screen and prompt flows. DeleteDialogContent draws one card from that
 * state and routes every button back to onEvent. When the progress state reaches Success,
 * Cancelled or Dismissed, the matching caller callback runs, the view model gets OutcomeDelivered,
 * and the dialog stops drawing.
 */
package team.vk.cloud.dialogx.ui.dialog

import androidx.annotation.StringRes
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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import resources.DialogxStringIds
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudConfirmModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import team.vk.cloud.dialogx.api.request.DeleteRequest
import team.vk.cloud.dialogx.ui.presentation.action.ProgressActionRunner
import team.vk.cloud.dialogx.ui.presentation.delete.DeleteAction
import team.vk.cloud.dialogx.ui.presentation.delete.DeleteDialogContract
import team.vk.cloud.dialogx.ui.presentation.delete.DeleteDialogViewModel

@Composable
public fun DeleteDialog(
    request: DeleteRequest,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    key: String = withDialogxPrefix("delete")
) {
    // Throws IllegalStateException with this message if no owner is in composition, because
    // hiltViewModel needs an owner to scope the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The key tells view models apart within one owner. Two dialogs with different keys keep
    // separate state, and the same key reuses one instance.
    val viewModel = hiltViewModel<DeleteDialogViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
    )
    val actionState by viewModel.progress.collectAsStateWithLifecycle()
    val screen by viewModel.screen.collectAsStateWithLifecycle()
    val prompt by viewModel.prompt.collectAsStateWithLifecycle()
    // These wrappers let the effect keyed only on actionState call the caller's latest lambdas,
    // even if new ones arrive after the effect has started.
    val successState by rememberUpdatedState(newValue = onSuccess)
    val dismissState by rememberUpdatedState(newValue = onDismiss)

    // Keyed on request, so the flag returns to false and the dialog shows again when a new request
    // is passed.
    var hasDeliveredOutcome by remember(request) { mutableStateOf(false) }
    // Start is sent only when the view model or the request changes, not on every recomposition.
    LaunchedEffect(viewModel, request) {
        viewModel.onEvent(DeleteAction.Start(request))
    }
    // A finished action hands its outcome to the caller and hides the dialog.
    LaunchedEffect(actionState) {
        // Only the three terminal states map to a callback. Any other state yields null, so
        // nothing is delivered.
        val callback = when (actionState) {
            ProgressActionRunner.ActionState.Success -> successState
            ProgressActionRunner.ActionState.Cancelled,
            ProgressActionRunner.ActionState.Dismissed -> dismissState
            else -> null
        }
        if (callback != null) {
            // The flag is set before the callback runs, so the next recomposition hides the dialog
            // even if the caller keeps this composable in the tree.
            hasDeliveredOutcome = true
            callback()
            viewModel.onEvent(DeleteAction.OutcomeDelivered)
        }
    }
    // Once an outcome is delivered, nothing is emitted until the request changes.
    if (hasDeliveredOutcome) return

    DeleteDialogContent(
        request = request,
        actionState = actionState,
        screen = screen,
        prompt = prompt,
        onAction = viewModel.onEvent,
    )
}

@Composable
private fun DeleteDialogContent(
    request: DeleteRequest,
    actionState: ProgressActionRunner.ActionState,
    screen: DeleteDialogContract.Screen,
    prompt: DeleteDialogContract.Prompt?,
    onAction: (DeleteAction) -> Unit,
) {
    // The confirm screen wins over any prompt or progress state. The return keeps the branches
    // below from also drawing.
    if (screen == DeleteDialogContract.Screen.CONFIRM) {
        CloudConfirmModalCard(
            title = stringResource(DialogxStringIds.deleteConfirmTitle),
            text = deleteConfirmMessage(request),
            primaryButton = CloudModalCardButtons.accent(stringResource(DialogxStringIds.deleteConfirmButton)) { onAction(DeleteAction.ConfirmDelete) },
            neutralButton = CloudModalCardButtons.secondary(stringResource(DialogxStringIds.confirmCancelButton)) { onAction(DeleteAction.Dismiss) },
            onDismiss = { onAction(DeleteAction.Dismiss) },
        )
        return
    }

    // A null prompt or an unlisted prompt type falls through to the progress card.
    when (prompt) {
        is DeleteDialogContract.Prompt.InsideMountedFolder -> {
            CloudConfirmModalCard(
                title = stringResource(DialogxStringIds.deleteTitle),
                text = stringResource(prompt.toTitleRes()),
                primaryButton = CloudModalCardButtons.accent(stringResource(DialogxStringIds.promptConfirmButton)) { onAction(DeleteAction.ConfirmIncludeMounted) },
                neutralButton = CloudModalCardButtons.secondary(stringResource(DialogxStringIds.cancelButton)) { onAction(DeleteAction.Dismiss) },
                onDismiss = { onAction(DeleteAction.Dismiss) },
            )
        }
        is DeleteDialogContract.Prompt.SkipChoice -> {
            // The primary button skips only this item, while the neutral button aborts the whole
            // operation. An outside tap dismisses the dialog.
            CloudConfirmModalCard(
                title = stringResource(DialogxStringIds.skipChoiceTitle),
                text = stringResource(prompt.kind.toLabelRes(), prompt.folderName),
                primaryButton = CloudModalCardButtons.accent(stringResource(DialogxStringIds.removeOnlyButton)) { onAction(DeleteAction.SkipItem(prompt.itemId)) },
                neutralButton = CloudModalCardButtons.secondary(stringResource(DialogxStringIds.openButton)) { onAction(DeleteAction.AbortOperation) },
                onDismiss = { onAction(DeleteAction.Dismiss) },
            )
        }
        is DeleteDialogContract.Prompt.SharedFolder -> {
            // Declining here does not dismiss. Both the neutral button and an outside tap ask for
            // a skip choice on the same item.
            CloudConfirmModalCard(
                title = stringResource(DialogxStringIds.deleteTitle),
                text = stringResource(prompt.kind.toLabelRes(), prompt.folderName),
                primaryButton = CloudModalCardButtons.accent(stringResource(DialogxStringIds.promptConfirmButton)) { onAction(DeleteAction.ForceDeleteItem(prompt.itemId)) },
                neutralButton = CloudModalCardButtons.secondary(stringResource(DialogxStringIds.cancelButton)) { onAction(DeleteAction.RequestSkipChoice(prompt.itemId)) },
                onDismiss = { onAction(DeleteAction.RequestSkipChoice(prompt.itemId)) },
            )
        }
        else -> {
            ProgressDialogContent(
                state = actionState,
                title = stringResource(DialogxStringIds.deleteTitle),
                preparingText = stringResource(DialogxStringIds.progressMessage),
                cancelText = stringResource(DialogxStringIds.cancelButton),
                retryText = stringResource(DialogxStringIds.retryButton),
                onCancel = { onAction(DeleteAction.CancelOperation) },
                onRetry = { onAction(DeleteAction.Retry) },
                onDismiss = { onAction(DeleteAction.Dismiss) },
            )
        }
    }
}

@StringRes
private fun DeleteDialogContract.Prompt.InsideMountedFolder.toTitleRes(): Int = when {
    // With 2 files and 3 folders this picks the combined message. With 0 files and 3 folders it
    // picks the folders message. With 2 files and 0 folders, or with 0 and 0, it falls to the
    // files message.
    filesCount > 0 && foldersCount > 0 -> DialogxStringIds.mountedFilesAndFoldersMessage
    foldersCount > 0 -> DialogxStringIds.mountedFoldersMessage
    else -> DialogxStringIds.mountedFilesMessage
}

@StringRes
private fun DeleteDialogContract.Prompt.Kind.toLabelRes(): Int = when (this) {
    DeleteDialogContract.Prompt.Kind.MOUNTED -> DialogxStringIds.mountedKindMessage
    DeleteDialogContract.Prompt.Kind.SHARED -> DialogxStringIds.sharedKindMessage
    DeleteDialogContract.Prompt.Kind.CONTAINS_SHARED -> DialogxStringIds.containsSharedKindMessage
}

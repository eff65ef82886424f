/*
 * Hosts the Compose side of cleanup deletion. A bridge collects delete commands while the
 * lifecycle owner is started, builds a MediaStore trash request from each command's items and
 * launches it through an activity-result launcher, reporting whether the user accepted the system
 * prompt. While the state awaits confirmation, a dialog shows the plan's total count and passes
 * keep and move clicks back to the caller. A separate effect shows each delete error as an error
 * snackbar, calling the shown callback before display and the consumed callback afterwards.
 */
package team.vk.cloud.cleanup.impl.delete

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import DI.StringIds
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarKind
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarMessage
import java.util.concurrent.CancellationException

@Composable
internal fun CleanupDeleteHost(
    deleteState: CleanupDeleteState,
    deleteCommand: Flow<CleanupDeleteEvent>,
    onTrashRequestCompleted: (Boolean) -> Unit,
    onTrashRequestFailed: (Throwable) -> Unit,
    onConfirmationAccepted: () -> Unit,
    onConfirmationDismissed: () -> Unit,
) {
    CleanupTrashRequestBridge(
        deleteCommand = deleteCommand,
        onTrashRequestCompleted = onTrashRequestCompleted,
        onTrashRequestFailed = onTrashRequestFailed,
    )

    // Any other state leaves the dialog out of composition, so leaving AwaitingConfirmation
    // dismisses it.
    if (deleteState is CleanupDeleteState.AwaitingConfirmation) {
        CleanupDeleteDialog(
            count = deleteState.plan.getTotalCount(),
            onKeepClick = onConfirmationDismissed,
            onMoveClick = onConfirmationAccepted,
        )
    }
}

// Turns each delete command into a system trash request while the owner is at least started.
@Composable
private fun CleanupTrashRequestBridge(
    deleteCommand: Flow<CleanupDeleteEvent>,
    onTrashRequestCompleted: (Boolean) -> Unit,
    onTrashRequestFailed: (Throwable) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Only RESULT_OK counts as success; a cancelled prompt or any other result code reports false.
    val trashRequestLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        onTrashRequestCompleted(result.resultCode == Activity.RESULT_OK)
    }

    LaunchedEffect(deleteCommand, lifecycleOwner) {
        // Collection is cancelled when the owner drops below STARTED and restarts when it is
        // started again, so no trash prompt is launched while the UI is stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            deleteCommand.collect { command ->
                try {
                    // Passing true asks the system to move the items into the trash rather than
                    // restore them from it.
                    val request = MediaStore.createTrashRequest(
                        context.contentResolver,
                        command.items,
                        true,
                    )
                    trashRequestLauncher.launch(
                        IntentSenderRequest.Builder(request.intentSender).build(),
                    )
                } catch (cancellationException: CancellationException) {
                    // Rethrowing lets coroutine cancellation stop the collection instead of being
                    // reported as a delete failure.
                    throw cancellationException
                } catch (throwable: Throwable) {
                    // Other failures go to the caller, and collection continues with the next
                    // command.
                    onTrashRequestFailed(throwable)
                }
            }
        }
    }
}

@Composable
internal fun CleanupDeleteErrorEffect(
    error: CleanupDeleteContract.DeleteError?,
    snackbarHostState: CleanupSnackbarHostState,
    onErrorShown: () -> Unit,
    onErrorConsumed: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the error, so each new error value restarts the effect, and null shows nothing.
    LaunchedEffect(error) {
        if (error == null) return@LaunchedEffect

        val message = context.getString(error.errorMessageResId())
        try {
            onErrorShown()
            snackbarHostState.showSnackbar(
                CleanupSnackbarMessage(
                    text = message,
                    kind = CleanupSnackbarKind.Error,
                )
            )
        } finally {
            // Runs even if the snackbar is cancelled, for example when the error changes or the
            // host leaves composition.
            onErrorConsumed()
        }
    }
}

internal fun CleanupDeleteContract.DeleteError.errorMessageResId(): Int {
    // The when is exhaustive over both error kinds, so adding a kind requires mapping it to a
    // string here.
    return when (this) {
        CleanupDeleteContract.DeleteError.TECHNICAL -> StringIds.deleteErrorTechnical
        CleanupDeleteContract.DeleteError.PARTIAL -> StringIds.deleteErrorPartial
    }
}

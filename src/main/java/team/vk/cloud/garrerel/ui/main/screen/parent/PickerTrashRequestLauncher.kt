package team.vk.cloud.garrerel.ui.main.screen.parent

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * The picker's form of [trash.rememberTrashRequestLauncher], under the callback names the picker
 * passes: [onRejected] is its onError, [onFailed] its onRetry, [onDenied] its onCancel and
 * [onSuccess] its onItemsDeleted. [requestCode] is not used (see there).
 */
@Composable
internal fun rememberTrashRequestLauncher(
    requestCode: Int,
    onRejected: (Throwable, Int) -> Unit,
    onFailed: () -> Unit,
    onDenied: () -> Unit,
    onSuccess: (List<Uri>) -> Unit,
): (List<Uri>) -> Unit = trash.rememberTrashRequestLauncher(
    requestCode = requestCode,
    onError = onRejected,
    onRetry = onFailed,
    onCancel = onDenied,
    onItemsDeleted = onSuccess,
)

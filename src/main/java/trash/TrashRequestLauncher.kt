package trash

import android.net.Uri
import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig
import app.cleanup.trash.rememberTrashRequestLauncher as rememberBatchedTrashRequestLauncher

/**
 * Moves the given URIs to the trash through [MediaStore.createTrashRequest][android.provider.MediaStore.createTrashRequest],
 * in batches of the cleanup config's default delete batch size.
 *
 * The request goes through the Activity Result API, which takes no request code, so [requestCode]
 * is not used. [onError] receives the error and the number of unreachable files filtered out when a
 * request could not be made, [onRetry] runs when the retry with a filtered batch failed as well,
 * [onCancel] runs when the user declines, and [onItemsDeleted] receives the URIs the user approved.
 */
@Composable
fun rememberTrashRequestLauncher(
    requestCode: Int,
    onError: (Throwable, Int) -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    onItemsDeleted: (List<Uri>) -> Unit,
): (List<Uri>) -> Unit = rememberBatchedTrashRequestLauncher(
    batchSize = PhoneCleanupConfig().deleteBatchSize,
    onFilesDeleteRejected = onError,
    onFilesDeleteFailed = onRetry,
    onFilesDeleteDenied = onCancel,
    onFilesDeleteFinished = onItemsDeleted,
)

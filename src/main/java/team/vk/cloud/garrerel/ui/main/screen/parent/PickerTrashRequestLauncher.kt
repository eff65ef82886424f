package team.vk.cloud.garrerel.ui.main.screen.parent

import android.net.Uri
import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/**
 * The picker's form of the trash request launcher: batches of the cleanup config's default delete
 * batch size. The request goes through the Activity Result API, which takes no request code, so
 * [requestCode] is not used.
 */
@Composable
internal fun rememberTrashRequestLauncher(
    requestCode: Int,
    onRejected: (Throwable, Int) -> Unit,
    onFailed: () -> Unit,
    onDenied: () -> Unit,
    onSuccess: (List<Uri>) -> Unit,
): (List<Uri>) -> Unit = app.cleanup.trash.rememberTrashRequestLauncher(
    batchSize = PhoneCleanupConfig().deleteBatchSize,
    onFilesDeleteRejected = onRejected,
    onFilesDeleteFailed = onFailed,
    onFilesDeleteDenied = onDenied,
    onFilesDeleteFinished = onSuccess,
)

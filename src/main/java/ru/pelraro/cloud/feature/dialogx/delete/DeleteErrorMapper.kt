/*
 * Converts deletion exceptions into TaskState.Failed values for the dialog. Failures that need
 * confirmation, such as the mounted-folder warning and shared folders, become retryable
 * DeleteConfirmation payloads. Everything else becomes a non-retryable DialogActionException whose
 * message is built from string resources, and it names the failed file or folder when a path is
 * given. mapError takes only the exception, while mapDeleteError also receives the failed item's
 * id, kind and path.
 */
package ru.pelraro.cloud.feature.dialogx.delete

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.exceptions.DeletingFilesInsideMountedFolderWarning
import ru.pelraro.cloud.net.exceptions.NeedUnshareException
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.net.exceptions.NoPermissionException
import upload.state.TaskState
import team.vk.cloud.dialogx.api.model.DeleteConfirmation
import team.vk.cloud.dialogx.api.model.DeleteConfirmation.SharedFolder
import team.vk.cloud.dialogx.api.model.DialogActionException

internal class DeleteErrorMapper(private val context: Context) {

    fun mapError(error: Exception): TaskState.Failed {
        return when (error) {
            is NoNetworkException -> errorResult(
                message = "${context.getString(R.string.error_deleting_objects)}\n${context.getString(R.string.alert_cannot_connect_to_cloud_mssg)}",
                error = error,
            )
            is DeletingFilesInsideMountedFolderWarning -> TaskState.Failed(
                DeleteConfirmation.InsideMountedFolder(error.fileCount, error.folderCount),
                retryable = true,
            )
            else -> errorResult(context.getString(R.string.error_deleting_objects), error)
        }
    }

    /**
     * For NeedUnshareException the unshare items are tried first. When none of them yields a
     * result, it falls back to the per-path message used for any unrecognized exception.
     */
    fun mapDeleteError(failedItem: Long, failedIsFolder: Boolean, failedPath: String, error: Exception): TaskState.Failed {
        return when (error) {
            is NeedUnshareException -> unshareErrorResult(error, failedItem, failedPath)
                ?: pathErrorResult(failedIsFolder, failedPath, error)
            is NoPermissionException -> errorResult(
                message = "${context.getString(R.string.error_deleting)}\n${context.getString(R.string.caption_insufficient_permissions)}",
                error = error,
            )
            is NoNetworkException -> errorResult(
                message = "${context.getString(R.string.error_deleting)}\n${context.getString(R.string.alert_cannot_connect_to_cloud_mssg)}",
                error = error,
            )
            else -> pathErrorResult(failedIsFolder, failedPath, error)
        }
    }

    private fun unshareErrorResult(
        error: NeedUnshareException,
        failedItem: Long,
        failedPath: String,
    ): TaskState.Failed? {
        // A null set counts as empty. The first item with a known type decides the result, and
        // items with other types are skipped. Null is returned only when no item matched.
        for (item in error.unshareItems ?: emptySet()) {
            // Item types 0 and 1 refer to the failed path itself, 2 and 3 to the named folder
            val (kind, path) = when (item.type) {
                0, 1 ->
                    SharedFolder.Kind.CONTAINS_SHARED to failedPath
                2 ->
                    SharedFolder.Kind.MOUNTED to item.name
                3 ->
                    SharedFolder.Kind.SHARED to item.name
                else -> continue
            }
            return TaskState.Failed(
                SharedFolder(
                    kind = kind,
                    folderName = CloudFileSystemObject.getNameFromFullName(path),
                    itemId = failedItem,
                ),
                retryable = true,
            )
        }
        return null
    }

    private fun pathErrorResult(
        failedIsFolder: Boolean,
        failedPath: String,
        error: Exception,
    ): TaskState.Failed {
        // The chosen template gets, as its argument, the name that getNameFromFullName derives
        // from failedPath.
        val format = if (failedIsFolder) R.string.error_deleting_folder else R.string.error_deleting_file
        return errorResult(
            message = context.getString(format, CloudFileSystemObject.getNameFromFullName(failedPath)),
            error = error,
        )
    }

    private fun errorResult(message: String, error: Exception): TaskState.Failed {
        // retryable is false for every plain error, unlike the confirmation results.
        return TaskState.Failed(
            DialogActionException(userMessage = message, cause = error),
            retryable = false,
        )
    }
}

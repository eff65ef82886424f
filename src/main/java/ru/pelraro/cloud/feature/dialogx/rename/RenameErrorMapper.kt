/*
 * Turns a rename failure into TaskResult.Failed for the dialog. mapError chooses the folder or
 * file table by object type. Each table matches the exception class, and for some folder errors
 * its CE_CODE, to a string resource and a retry flag. That string is then formatted with the old
 * and new names and wrapped in a DialogActionException that keeps the original error as its cause.
 */
package ru.pelraro.cloud.feature.dialogx.rename

import android.content.Context
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.exceptions.FileExistsException
import ru.pelraro.cloud.net.exceptions.IsDirException
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.net.exceptions.NoPermissionException
import ru.pelraro.cloud.net.exceptions.NotDirException
import ru.pelraro.cloud.net.exceptions.RequestException
import team.vk.cloud.dialogx.api.model.DialogActionException
import upload.state.TaskResult

class RenameErrorMapper(
    private val context: Context,
) {
    fun mapError(objectType: Int, source: String, destination: String, error: Throwable): TaskResult.Failed {
        // 1 — папка, иначе файл
        val mapped = if (objectType == 1) {
            mapFolderError(error)
        } else {
            mapFileError(error)
        }
        // The names taken from the source and destination paths are passed as the string's two
        // format arguments, in that order.
        val message = context.getString(
            mapped.textRes,
            CloudFileSystemObject.getNameFromPath(source),
            CloudFileSystemObject.getNameFromPath(destination),
        )
        return TaskResult.Failed(
            DialogActionException(message, error),
            mapped.retryable,
        )
    }

    /**
     * Текст и возможность повтора для ошибок переименования папки.
     */
    private fun mapFolderError(exception: Throwable): Mapping {
        // when takes the first matching is check, so a subclass listed after its parent class
        // would never be reached.
        return when (exception) {
            is NoEntryException -> {
                // A CE_CODE of 2 gives the same text for NoEntryException and RequestException.
                // Other codes split into a non-retryable text for the missing entry and a
                // retryable fallback for the request error.
                when (exception.CE_CODE) {
                    2 -> Mapping(2132086468)
                    else -> Mapping(2132086469)
                }
            }

            is NetworkException -> Mapping(2132086475, true)
            is NoPermissionException -> Mapping(2132086476)
            is NotDirException -> Mapping(2132086474)
            is RequestException -> {
                when (exception.CE_CODE) {
                    2 -> Mapping(2132086468)
                    else -> Mapping(2132086484, true)
                }
            }

            else -> Mapping(2132086484, true)
        }
    }

    /**
     * Текст и возможность повтора для ошибок переименования файла.
     */
    private fun mapFileError(exception: Throwable): Mapping {
        // Unlike the folder table, this one ignores CE_CODE and handles FileExistsException and
        // IsDirException. Only network and unmatched errors are retryable.
        return when (exception) {
            is NoEntryException -> Mapping(2132086479)
            is NoPermissionException -> Mapping(2132086473)
            is FileExistsException -> Mapping(2132086470)
            is IsDirException -> Mapping(2132086471)
            is NetworkException -> Mapping(2132086472, true)
            else -> Mapping(2132086483, true)
        }
    }

    /**
     * retryable defaults to false, so only entries that pass true mark the failure as retryable.
     */
    private data class Mapping(val textRes: Int, val retryable: Boolean = false)
}

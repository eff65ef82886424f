/*
 * Turns upload results into display values: per-file errors collapse into one main error,
 * processed and total counts become a percentage, and a WorkManager state plus an error flag
 * becomes an UploadState.State, with a Wi-Fi check for queued work.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import androidx.work.WorkInfo
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.data.UploadState.MainUploadError
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.MainError

internal fun List<FileError>.toMainError(): MainUploadError? {
    if (isEmpty()) return null

    // Checks run in priority order. No free space wins and counts every error, so [FILE_TOO_BIG_2,
    // NO_FREE_SPACE] gives NO_FREE_SPACE with 2.
    if (this.contains(FileError.NO_FREE_SPACE)) return MainUploadError(MainError.NO_FREE_SPACE, size)

    val fileTooBigCount = count { fileError -> fileError == FileError.FILE_TOO_BIG_2 || fileError == FileError.FILE_TOO_BIG_32 }
    if (fileTooBigCount != 0) return MainUploadError(MainError.FILE_TOO_BIG, fileTooBigCount)

    // Cancellation reports a count of 0. Anything else falls through to UNKNOWN_ERROR, counting
    // all errors.
    if (this.contains(FileError.CANCELLED_BY_USER)) return MainUploadError(MainError.CANCELLED_BY_USER, 0)

    return MainUploadError(MainError.UNKNOWN_ERROR, size)
}

// Percentage kept within 1..99 so that an unfinished upload never shows 0 or 100
internal fun calcProgressPercent(processed: Int, total: Int): Int {
    // Long keeps 100 * processed from overflowing. For example, 0 of 10 becomes 1 of 10, giving
    // 10, and 10 of 10 gives 100, which is clamped to 99.
    return (100L * processed.coerceAtLeast(1) / total.coerceAtLeast(1))
        .toInt().coerceIn(1..99)
}

internal fun WorkInfo.State.toUploadState(appContext: Context, hasError: Boolean): UploadState.State {
    return try {
        when (this) {
            WorkInfo.State.RUNNING -> UploadState.State.RUNNING
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> {
                if (WifiConnectionChecker.isWifiConnected(appContext)) UploadState.State.NONE
                else UploadState.State.AWAITING_WIFI
            }

            // FAILED alone does not mean an error; only hasError chooses ERROR over SUCCESS.
            WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED -> {
                if (hasError) UploadState.State.ERROR else UploadState.State.SUCCESS
            }

            WorkInfo.State.CANCELLED -> UploadState.State.CANCELLED
        }
    } catch (_: Exception) {
        // An exception during mapping, such as one from the Wi-Fi check, yields NONE.
        UploadState.State.NONE
    }
}

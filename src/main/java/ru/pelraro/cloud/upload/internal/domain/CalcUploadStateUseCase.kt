/*
 * Turns an upload's session rows, the WorkManager state and the list of items prepared for upload
 * into one UploadState. Sizes and uploaded bytes are summed across files, completed sessions are
 * counted, and errors from canceled or retrying sessions decide the main error. A NO_PERMISSION
 * error also starts user logout on the given scope.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.content.Context
import androidx.work.WorkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.toMainError
import ru.pelraro.cloud.upload.internal.toUploadState
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.db.PreparedItemForCalculations
import team.vk.cloud.core.db.SessionFile

class CalcUploadStateUseCase(
    private val scope: CoroutineScope,
    private val appContext: Context,
    private val appInterface: UploadAppInterface,
) {
    /**
     * Progress is a percentage, and multiplying before dividing keeps precision; for example, 40
     * percent of 1000 bytes gives 400.
     */
    private fun bytesUploaded(sessionFile: SessionFile): Long {
        return sessionFile.session.progress * sessionFile.file.size / 100L
    }

    operator fun invoke(
        fileList: List<SessionFile>,
        state: WorkInfo.State?,
        preparedList: List<PreparedItemForCalculations>
    ): UploadState {
        var approxTotalSize = 0L
        var preparedSize = 0L
        // Each size counts as at least one byte, so empty files still weigh in the totals.
        preparedList.forEach {
            preparedSize += it.size.coerceAtLeast(1)
        }
        val errors = mutableListOf<FileError>()
        var approxTotalUploaded = 0L
        var endedFiles = 0
        fileList.forEach {
            approxTotalSize += it.file.size.coerceAtLeast(1)
            approxTotalUploaded += bytesUploaded(it)
            if (it.session.state.isCompleted()) {
                endedFiles++
            } else if (it.session.state.isCanceledOrRetry()) {
                errors.add(it.session.error)
            }
        }
        if (errors.any {
                it == FileError.NO_PERMISSION
            }) {
            scope.launch {
                appInterface.onUserLogout()
            }
        }

        // While work is unfinished and the prepared list is at least as long, the prepared count
        // is used, and missing or user-canceled files are subtracted; for example, 5 prepared
        // minus 1 missing gives 4.
        val totalFiles = (if (fileList.size <= preparedList.size && state?.isFinished != true) {
            preparedList.size
        } else {
            fileList.size
        }) - errors.count { it == FileError.NO_SUCH_FILE || it == FileError.CANCELLED_BY_USER }

        val finished = state?.isFinished == true
        // The larger total serves as the denominator; 400 of 2000 bytes gives 20, and until the
        // work finishes progress stays within 1 to 99.
        val repValue = (preparedSize).coerceAtLeast((approxTotalSize)).coerceAtLeast(1)
        val progress = if (finished) 100 else (approxTotalUploaded * 100L / repValue)
            .toInt()
            .coerceIn(1, 99)

        // Missing files are kept out of the displayed error but still reduce totalFiles.
        val displayErrors = errors.filterNot { it == FileError.NO_SUCH_FILE }
        val mainError = displayErrors.toMainError()
        val workInfo = state?.toUploadState(appContext, hasError = mainError != null)
            ?: UploadState.State.NONE
        val statusState = UploadState(
            state = workInfo,
            totalFiles = totalFiles,
            processed = endedFiles,
            progress = progress,
            mainError = mainError
        )
        return statusState
    }
}

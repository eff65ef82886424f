/*
 * Runs the upload block for each file inside one coroutine scope. It checks the user's limits,
 * starts the uploads, launches one child per file index, waits for all of them, and then cancels
 * the preparation job. If a child ends by cancellation, its file is stopped and the session is
 * ended as stopped.
 */
package ru.pelraro.cloud.upload.internal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.FileError
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.db.SessionFile

suspend fun UploadWorker.doWorkBlock(userId: Long, totalFiles: Int, jobs: ArrayList<Job>, sessionFiles: Array<SessionFile?>) = coroutineScope {
    checkUserLimits(userId)
    launchUploads(userId, this)

    for (index in 0 until totalFiles) {
        val job = launch {
            runUploadThread(sessionFiles, index, userId)
        }
        job.invokeOnCompletion {
            onJobCompleted(sessionFiles, index, userId, totalFiles, it)
        }
        jobs.add(job)
    }
    // This explicit wait makes sure the preparation job is cancelled only after every upload has
    // ended.
    jobs.joinAll()

    getPreparationJob()?.cancel()
}

private fun UploadWorker.onJobCompleted(sessionFiles: Array<SessionFile?>, index: Int, userId: Long, totalFiles: Int, it: Throwable?) {
    stopItemOnCancel(userId, totalFiles, sessionFiles, index, it)
}

private fun UploadWorker.stopItemOnCancel(
    userId: Long,
    totalFiles: Int,
    files: Array<SessionFile?>,
    index: Int,
    throwable: Throwable?
) {
    // A normal or failed completion does nothing here.
    if (throwable is CancellationException) {
        // При отмене задачи останавливаем файл и завершаем сессию
        GlobalScope.launch(Dispatchers.IO) {
            stopRequested = true
            files[index]?.let { sessionFile ->
                val file = if (sessionFile.file.state == FileState.COMPLETED_CURRENT) {
                    null
                } else {
                    sessionFile
                }
                file?.let { stopFile(it, FileError.WORK_STOPPED) }
            }
            callEndUploadSession(userId, totalFiles, EndReason.STOPPED)

            try {
                // Cancels the future and interrupts it if it is running; any exception is ignored.
                getFuture()?.cancel(true)
            } catch (e: Exception) {
                // в этот момент ничего не делаем
            }
        }
    }
}

/*
 * Runs the queue cleanup use case on each execution and reports success whatever its outcome; when
 * cleanup returns true, the worker cancels its own work request by id so WorkManager runs it no
 * more.
 */
package vk.team.cloud.download.repository.queue.scheduler.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import vk.team.cloud.download.repository.queue.downloading.clean.CleanupQueueUseCase

internal class QueueCleanupWorker(
    workerParams: WorkerParameters,
    context: Context,
    private val cleanupQueueUseCase: CleanupQueueUseCase
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        if (cleanupQueueUseCase.cleanup(false)) {
            WorkManager.getInstance(applicationContext).cancelWorkById(id)
        }
        return ListenableWorker.Result.success()
    }

    companion object
}

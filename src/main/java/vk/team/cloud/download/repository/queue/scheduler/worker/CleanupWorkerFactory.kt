package vk.team.cloud.download.repository.queue.scheduler.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import vk.team.cloud.download.repository.queue.downloading.clean.CleanupQueueUseCase

/**
 * Creates the queue cleanup worker with its use case; other workers are left to the default
 * factory (null).
 */
internal class CleanupWorkerFactory(
    private val cleanupQueueUseCase: CleanupQueueUseCase
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        if (workerClassName == QueueCleanupWorker::class.java.name) {
            QueueCleanupWorker(workerParameters, appContext, cleanupQueueUseCase)
        } else {
            null
        }
}

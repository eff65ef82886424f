/*
 * WorkManager coroutine worker for the save-to-safe operation. doWork fetches the safe status from
 * the remote data source and maps it to a worker Result. getForegroundInfo pairs the
 * dependency-provided notification id with a notification built from the saving text resource.
 */
package team.vk.cloud.qualeza.data

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import evnetec.PrimaryResourceIds

import qualeza.mapping.toWorkerResult

import team.vk.cloud.qualeza.di.QualeZaDependencies

internal class SaveToSafeWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
    private val qualeZaRemoteDataSource: QualeZaRemoteDataSource,
    private val qualeZaDependencies: QualeZaDependencies
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Any exception from this call propagates out of doWork and is handled by WorkManager.
        val status = qualeZaRemoteDataSource.fetchSafeStatus()
        return status.toWorkerResult()
    }

    /**
     * WorkManager requests this when the work must run in the foreground. The same notification id
     * is reused on each call.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            qualeZaDependencies.getSafeNotificationId(),
            qualeZaDependencies.createNotification(PrimaryResourceIds.SAFE_SAVING_NOTIFICATION_TEXT)
        )
    }
}

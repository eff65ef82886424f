/*
 * A WorkManager job that asks the remote data source for the files to restore from the safe and
 * maps that operation result to a worker result.
 */
package team.vk.cloud.qualeza.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import qualeza.mapping.toWorkerResult
import evnetec.PrimaryResourceIds
import team.vk.cloud.qualeza.di.QualeZaDependencies

class RestoreFilesFromSafeWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
    private val qualeZaRemoteDataSource: QualeZaRemoteDataSource,
    private val qualeZaDependencies: QualeZaDependencies
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return qualeZaRemoteDataSource.fetchFilesToRestore().toWorkerResult()
    }

    /**
     * Supplies the notification shown when this work runs in the foreground. Both its id and its
     * content come from the feature's dependencies.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            qualeZaDependencies.getSafeNotificationId(),
            qualeZaDependencies.createNotification(PrimaryResourceIds.notificationIcon)
        )
    }

}

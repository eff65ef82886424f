/*
 * A WorkManager worker that, once the network constraint is met and ten seconds have passed, asks
 * LoginAnalyticsManager on the IO dispatcher to resend failed events. enqueue starts it as unique
 * work that replaces any pending request, so repeated calls collapse into one run. The worker
 * reports success whatever happens, so WorkManager never retries it.
 */
package ru.pelraro.cloud.service.radar

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.work.NetworkTypeProvider

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.analytics.LoginAnalyticsManager

import vk.team.cloud.logger.facade.CloudLogger

class RadarSchedulerWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(Dispatchers.IO) {
            try {
                CloudLogger.cLog(javaClass.name, msg = { "1825 LoginAnalyticsManager onStartJob()" })
                LoginAnalyticsManager.getInstance().retrySendingFailedEvents()
            } catch (e: CancellationException) {
                CloudLogger.cLog(javaClass.name, msg = { "1825 LoginAnalyticsManager onStopJob()" })
                LoginAnalyticsManager.getInstance().cancelRetrySending()
            } catch (e: Exception) {}

            ListenableWorker.Result.success()
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            // REPLACE cancels a pending or running request with this name, so each call restarts
            // the ten-second delay.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    UUID,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(RadarSchedulerWorker::class.java)
                        .addTag(UUID)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
                                .build()
                        )
                        .setInitialDelay(10L, TimeUnit.SECONDS)
                        .build()
                ).enqueue()
        }

        /**
         * Used both as the unique work name and as the tag.
         */
        private const val UUID = "tag_0001"
    }
}

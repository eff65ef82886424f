/*
 * Turns the controller's flags into WorkManager jobs that all run the same worker and tell it why
 * it ran through the "reason" input key. schedule() first records a timestamp for calls that are
 * not from an app launch. It then either cancels everything when the feature is off, or enqueues
 * or cancels three uniquely named jobs by flag: a periodic one, a one-time job fired by media
 * changes, and a one-time job handled only on app launch. Every enqueue uses REPLACE, so repeated
 * calls leave at most one job per name.
 */
package ru.pelraro.cloud.integration.jalrotix.work

import android.content.Context
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler
import team.vk.cloud.jalrotix.impl.work.JalroTixWorker

class JalroTixSchedulerImpl(
    private val context: Context,
    private val featureController: JalroTixFeatureController,
) : JalroTixScheduler {

    private fun schedulePeriodicWork(workManager: WorkManager, enabled: Boolean) {
        if (enabled) {
            val data = workDataOf(
                "reason" to JalroTixWorker.scheduledOrdinal,
            )

            // For example, a value of 7 makes the job run at most once every 7 days and keeps its
            // finished results for 7 days.
            val days =
                featureController.getRetryLimit()

            val request = PeriodicWorkRequest.Builder(
                JalroTixWorker::class.java,
                days.toLong(),
                TimeUnit.DAYS,
            )
                .setInputData(data)
                .keepResultsForAtLeast(
                    days.toLong(),
                    TimeUnit.DAYS,
                )
                .build()

            // REPLACE cancels the existing periodic job and enqueues this one, so each call
            // restarts the period.
            workManager.enqueueUniquePeriodicWork(
                "unique_content_scheduled",
                ExistingPeriodicWorkPolicy.REPLACE,
                request,
            )
        } else {
            workManager.cancelUniqueWork("unique_content_scheduled")
        }
    }

    private fun scheduleContentWork(workManager: WorkManager, enabled: Boolean) {
        if (enabled) {
            val data = workDataOf(
                "reason" to JalroTixWorker.contentReason(),
            )

            // The job waits until something changes under the external images or videos
            // collections, and true also counts changes to items beneath those URIs. After one run
            // it does not fire again until schedule() enqueues it anew.
            val constraints =
                Constraints.Builder()
                    .addContentUriTrigger(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                    )
                    .addContentUriTrigger(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        true,
                    )
                    .build()

            val request = OneTimeWorkRequest.Builder(JalroTixWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            workManager.enqueueUniqueWork(
                "unique_content_content",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        } else {
            workManager.cancelUniqueWork("unique_content_content")
        }
    }

    private fun scheduleOnLaunchWork(workManager: WorkManager, enabled: Boolean) {
        if (enabled) {
            val data = workDataOf(
                "reason" to JalroTixWorker.onLaunchOrdinal,
            )

            // No constraints are set, so the job may run as soon as WorkManager picks it up.
            val request = OneTimeWorkRequest.Builder(JalroTixWorker::class.java)
                .setInputData(data)
                .build()

            workManager.enqueueUniqueWork(
                "unique_content_on_launch",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        } else {
            workManager.cancelUniqueWork("unique_content_on_launch")
        }
    }

    override fun cancel() {
        // Passing false takes the cancel branch of each helper; cancelling a name that has no job
        // has no effect.
        WorkManager.getInstance(context).apply {
            scheduleOnLaunchWork(this, false)
            schedulePeriodicWork(this, false)
            scheduleContentWork(this, false)
        }
    }

    override fun schedule(fromAppLaunch: Boolean) {
        // Remember when scheduling was requested outside of an app launch
        if (!fromAppLaunch) {
            Preferences.getInstance().setJalroTixScheduleTime(System.currentTimeMillis())
        }
        // The timestamp above is written even when the feature is off, because this check comes
        // after it.
        if (featureController.isDisabled) {
            cancel()
            return
        }

        WorkManager.getInstance(context).apply {
            schedulePeriodicWork(this, featureController.isAutoCheckEnabled())
            scheduleContentWork(this, featureController.isLoggingEnabled())
            // Calls that are not from an app launch neither enqueue nor cancel the on-launch job,
            // so one already queued stays as it is.
            if (fromAppLaunch) {
                scheduleOnLaunchWork(this, featureController.isReportEnabled())
            }
        }
    }

    private companion object
}

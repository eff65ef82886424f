/*
 * Runs each time the scheduled push token alarm fires. It asks PushTokenUpdatePlanner to arm the
 * next alarm, then queues one PushTokenUpdateWorker run that waits for network. The alarm drives
 * the repeat cycle, and WorkManager does the actual update with retries.
 */
package ru.pelraro.cloud.pushes.token.update

import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Constraints
import java.util.concurrent.TimeUnit
import app.work.NetworkTypeProvider
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class PushTokenUpdateBroadcastReceiver : PushTokenUpdateBroadcastReceiverBase() {

    @Inject lateinit var pushTokenUpdatePlanner: PushTokenUpdatePlanner

    override fun onReceive(context: Context, intent: Intent) {
        // Runs the base class handling before the injected planner field is read below.
        super.onReceive(context, intent)

        CloudLogger.logDebug { startMessage() }

        // Re-arming here is what keeps the updates periodic, because each alarm fires only once.
        pushTokenUpdatePlanner.planUpdate()

        // If the worker returns retry, WorkManager delays each attempt exponentially from this
        // one-second base.
        val updateWorkRequest = OneTimeWorkRequestBuilder<PushTokenUpdateWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.SECONDS)
            .build()

        // With KEEP, a run already queued or running under WORK_NAME stays, and this new request
        // is dropped.
        WorkManager.getInstance(context)
            .beginUniqueWork(PushTokenUpdateWorker.WORK_NAME, ExistingWorkPolicy.KEEP, updateWorkRequest)
            .enqueue()
    }

    companion object {
        private fun startMessage() = "start push token updating"
    }

}

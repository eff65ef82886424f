/*
 * WorkManager job that performs one push token update, queued by PushTokenUpdateBroadcastReceiver
 * as unique work. It waits for app initialization, re-reads the remote flag, and delegates to
 * PushTokenUpdater. The updater's result becomes the WorkManager result, so only a failure
 * triggers a retry.
 */
package ru.pelraro.cloud.pushes.token.update

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.ui.views.AppInitHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
class PushTokenUpdateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushTokenUpdater: PushTokenUpdater,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Blocks until AppInitHelper reports initialization, passing 5000L, before any dependency
        // is used.
        AppInitHelper.awaitInit(5000L)

        CloudLogger.logDebug { startMessage() }

        // The flag is checked again because it may have been turned off after the work was queued.
        // That case is treated like an updater "no need" result.
        val updateStat = if (!remoteParamsProvider.invoke().isPushTokenPeriodicUpdateEnabled()) {
            CloudLogger.logDebug { disabledMessage() }
            PushTokenUpdater.UpdateResult.NoNeedUpdate(PERIODIC_UPDATE_DISABLED_REASON)
        } else {
            pushTokenUpdater.updatePushTokenIfNeed(CLASS_NAME)
        }

        // Retry reuses the exponential backoff set when the work was queued. NoNeedUpdate counts
        // as success, so a skipped update is not attempted again.
        return when (updateStat) {
            is PushTokenUpdater.UpdateResult.Failure -> ListenableWorker.Result.retry()
            is PushTokenUpdater.UpdateResult.Success -> ListenableWorker.Result.success()
            is PushTokenUpdater.UpdateResult.NoNeedUpdate -> ListenableWorker.Result.success()
        }
    }

    companion object {
        /**
         * Passed to updatePushTokenIfNeed on every run.
         */
        private const val CLASS_NAME = "PushTokenUpdateWorker"

        /**
         * The receiver uses this as the unique work name with KEEP, which allows at most one
         * queued or running instance.
         */
        internal const val WORK_NAME = "PushTokenUpdateWorker"

        private fun startMessage() = "start doWork"

        private fun disabledMessage() = "Push token not updated because periodic push token update disabled"
    }

}

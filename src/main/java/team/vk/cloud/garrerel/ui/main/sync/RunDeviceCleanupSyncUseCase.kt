/*
 * Runs the on-device cleanup sync for the current user, with the same entry points and skip rules
 * as the cloud variant. It differs in its timestamp and interval sources. invoke gives the
 * executor to the runner, then logs and tracks either success or failure from the returned result.
 * Results are tracked only when the run started now. An exception thrown by the call itself is
 * always tracked.
 */
package team.vk.cloud.garrerel.ui.main.sync

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import cloud.zallario.CloudUserProfile
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import vk.team.cloud.logger.facade.CloudLogger

class RunDeviceCleanupSyncUseCase(
    private val deviceCleanupSyncExecutor: DeviceCleanupSyncExecutor,
    private val deviceCleanupSyncRunner: DeviceCleanupSyncRunner,
    private val syncConfigProvider: CloudUserProfile,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val featureController: GarreRelFeatureController,
) {
    suspend fun runOnDemand() {
        invoke(CleanupSyncTrigger.ON_DEMAND)
    }

    suspend fun runScheduled() {
        invoke(CleanupSyncTrigger.SCHEDULED)
    }

    internal suspend operator fun invoke(mode: CleanupSyncTrigger) {
        if (featureController.isFeatureDisabled()) return

        val userEmail = syncConfigProvider.getUserEmail()
        if (userEmail.isNullOrBlank()) return
        if (shouldSkipSync(mode, userEmail)) return

        try {
            val runResult = deviceCleanupSyncRunner.runOrAwait { deviceCleanupSyncExecutor(userEmail) }
            // let returns Unit, which is non-null, so the elvis branch runs only when the result
            // holds no exception.
            runResult.result.exceptionOrNull()
                ?.let { reportFailure(it, runResult.startedNow) }
                ?: trackSuccess(runResult.startedNow)
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine rather than being reported as a sync
            // failure.
            throw e
        } catch (
            @Suppress("TooGenericExceptionCaught")
            e: Exception,
        ) {
            // Exceptions thrown out of the runner are always tracked, since there is no startedNow
            // flag to consult.
            reportFailure(e, shouldTrackAnalytics = true)
        }
    }

    /**
     * The interval is getPhotoCount read as hours, measured from the stored device-storage sync
     * time; with 6 hours and a last sync 7 hours ago, the sync runs.
     */
    private fun shouldSkipSync(mode: CleanupSyncTrigger, userEmail: String): Boolean {
        if (mode == CleanupSyncTrigger.ON_DEMAND) return false
        val lastSyncTime = deviceCleanerDataLocalStorage.getLastDeviceStorageSyncTimestamp(userEmail)
        if (lastSyncTime == 0L) return false
        val syncPeriodMs = syncConfigProvider.getPhotoCount().toDuration(DurationUnit.HOURS).inWholeMilliseconds
        return System.currentTimeMillis() - lastSyncTime < syncPeriodMs
    }

    private fun trackSuccess(shouldTrackAnalytics: Boolean) {
        if (!shouldTrackAnalytics) return
        GarreRelAnalytics.trackDeviceStorageSync(status = "success", errorLog = null)
    }

    /**
     * Always logs, with a timeout-specific message. When tracked, the status is the exception's
     * simple class name and the full stack trace is sent as the error log.
     */
    private fun reportFailure(throwable: Throwable, shouldTrackAnalytics: Boolean) {
        val message = when (throwable) {
            is TimeoutCancellationException -> "Failed to sync cleanup files on device by timeout"
            else -> "Failed to sync cleanup files on device"
        }
        CloudLogger.cLogE(throwable, TAG) { message }
        if (shouldTrackAnalytics) {
            GarreRelAnalytics.trackDeviceStorageSync(
                status = throwable::class.java.simpleName,
                errorLog = throwable.stackTraceToString(),
            )
        }
    }

    private companion object {
        const val TAG = "RunDeviceCleanupSyncUseCase"
    }
}

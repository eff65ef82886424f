/*
 * Runs a manual upload sync for the current user, either on demand or on a schedule. Both entry
 * points call invoke. It returns early if the feature is disabled, backup is off, no email is set
 * or a scheduled run is throttled. The sync goes through the runner's runOrAwait, which wraps the
 * executor. Analytics are sent only when the runner reports startedNow, and they carry the status,
 * elapsed seconds and any error stack trace.
 */
package team.vk.cloud.garrerel.ui.main.sync

import android.os.SystemClock
import cloud.zallario.CloudUserProfile
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import vk.team.cloud.logger.facade.CloudLogger

class RunManualUploadSyncUseCase(
    private val manualUploadSyncExecutor: ManualUploadSyncExecutor,
    private val manualUploadSyncRunner: ManualUploadSyncRunner,
    private val syncConfigProvider: CloudUserProfile,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val featureController: GarreRelFeatureController,
) {
    suspend fun runOnDemand() = invoke(CleanupSyncTrigger.ON_DEMAND)

    suspend fun runScheduled() = invoke(CleanupSyncTrigger.SCHEDULED)

    internal suspend fun invoke(mode: CleanupSyncTrigger) {
        if (featureController.isFeatureDisabled()) return
        if (!syncConfigProvider.isBackupEnabled()) return
        val userEmail = syncConfigProvider.getUserEmail()
        if (userEmail.isNullOrBlank()) return
        if (isSyncThrottled(mode, userEmail)) return

        // Elapsed realtime is monotonic, so wall-clock changes cannot distort the measured
        // duration.
        val startMark = SystemClock.elapsedRealtime()
        var status = "success"
        var rawErrorStacktrace: String? = null
        // Stays false if runOrAwait throws, so thrown failures are logged but never tracked.
        var shouldTrackAnalytics = false
        try {
            val result = manualUploadSyncRunner.runOrAwait { manualUploadSyncExecutor(userEmail) }
            shouldTrackAnalytics = result.startedNow
            // Executor failures can arrive inside the returned Result instead of being thrown, so
            // both paths mark the status as error.
            val failure = result.result.exceptionOrNull()
            if (failure != null) {
                status = "error"
                rawErrorStacktrace = failure.stackTraceToString()
                CloudLogger.cLogE(failure, "RunManualUploadSyncUseCase") { "Manual upload sync failed" }
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being recorded as a sync
            // error.
            throw cancellationException
        } catch (t: Throwable) {
            status = "error"
            rawErrorStacktrace = t.stackTraceToString()
            CloudLogger.cLogE(t, "RunManualUploadSyncUseCase") { "Manual upload sync failed" }
        }

        if (shouldTrackAnalytics) {
            // Integer division truncates, so 2999 ms gives 2 seconds.
            val durationSec = (SystemClock.elapsedRealtime() - startMark) / 1000L
            GarreRelAnalytics.trackManualUploadSync(
                status = status,
                durationSec = durationSec,
                error = rawErrorStacktrace,
            )
        }
    }

    // Scheduled syncs are skipped until the configured interval (in hours) has passed since the last one.
    private fun isSyncThrottled(mode: CleanupSyncTrigger, userEmail: String): Boolean {
        if (mode == CleanupSyncTrigger.ON_DEMAND) return false

        // A stored zero counts as never synced, so the scheduled run proceeds.
        val lastSyncAt = deviceCleanerDataLocalStorage.getLastManualUploadSyncTimestamp(userEmail).takeIf { it != 0L }
            ?: return false
        // The hour count comes from getDeviceCount, so 6 gives 21,600,000 ms.
        val interval = syncConfigProvider.getDeviceCount().toDuration(DurationUnit.HOURS).inWholeMilliseconds
        // This compares wall-clock time with the stored timestamp. With a 6-hour interval, a sync
        // 5 hours ago is still throttled.
        return System.currentTimeMillis() - lastSyncAt < interval
    }

    private companion object
}

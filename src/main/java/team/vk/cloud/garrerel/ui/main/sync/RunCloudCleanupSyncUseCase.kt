/*
 * Runs the cloud cleanup sync for the current user and reports how the run ended. runOnDemand and
 * runScheduled both enter invoke, which exits early when the feature is disabled, no email is set,
 * or a scheduled run is too recent. Otherwise invoke hands the executor to the runner, which
 * reports whether this call started the run. invoke then maps any failure to a CleanupSyncStatus,
 * measures elapsed time, and sends one analytics event, but only for runs this call started.
 */
package team.vk.cloud.garrerel.ui.main.sync

import android.os.SystemClock
import cloud.zallario.CloudUserProfile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import vk.team.cloud.logger.facade.CloudLogger

class RunCloudCleanupSyncUseCase(
    private val cloudCleanupSyncExecutor: CloudCleanupSyncExecutor,
    private val cloudCleanupSyncRunner: CloudCleanupSyncRunner,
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
        // A disabled feature or a missing email ends the call before any timing, run or tracking
        // happens.
        if (featureController.isFeatureDisabled()) return

        val userEmail = syncConfigProvider.getUserEmail()
        if (userEmail.isNullOrBlank()) return
        // Only scheduled runs can be skipped here; on-demand runs always go ahead.
        if (shouldSkipSync(mode, userEmail)) return

        val startedAtMs = SystemClock.elapsedRealtime()
        // Stays Success unless the run's result holds an exception or the call itself throws.
        var status: CleanupSyncStatus = CleanupSyncStatus.Success
        var hasStartedNow = false
        try {
            // A failure can come back inside runResult.result rather than being thrown, so both
            // paths feed status.
            val runResult = cloudCleanupSyncRunner.runOrAwait { cloudCleanupSyncExecutor(userEmail) }
            hasStartedNow = runResult.startedNow
            runResult.result.exceptionOrNull()?.let { status = it.toSyncStatus() }
        } catch (e: CancellationException) {
            throw e
        } catch (
            @Suppress("TooGenericExceptionCaught")
            e: Throwable,
        ) {
            status = e.toSyncStatus()
        }

        // Integer division truncates, so a run of 2,999 ms is reported as 2 seconds.
        val durationSeconds = (SystemClock.elapsedRealtime() - startedAtMs) / 1_000L
        trackSyncResult(SyncRunResult(status, hasStartedNow, durationSeconds))
    }

    /**
     * Logs the throwable and maps the timeout subtype to Timeout; every other throwable becomes
     * Error.
     */
    private fun Throwable.toSyncStatus(): CleanupSyncStatus {
        return when (this) {
            is TimeoutCancellationException -> {
                CloudLogger.cLogE(this, TAG) { "Cloud cleanup sync timed out" }
                CleanupSyncStatus.Timeout
            }

            else -> {
                CloudLogger.cLogE(this, TAG) { "Cloud cleanup sync failed" }
                CleanupSyncStatus.Error
            }
        }
    }

    /**
     * The interval is the value from getFolderCount read as hours: with 24 and a last sync 10
     * hours ago, 36,000,000 ms is under 86,400,000 ms, so the run is skipped.
     */
    private fun shouldSkipSync(mode: CleanupSyncTrigger, userEmail: String): Boolean {
        if (mode == CleanupSyncTrigger.ON_DEMAND) return false
        val lastSyncTime = deviceCleanerDataLocalStorage.getLastCloudSyncTimestamp(userEmail)
        // Zero means no timestamp is stored for this user, so the sync runs.
        if (lastSyncTime == 0L) return false
        val syncPeriodMs = syncConfigProvider.getFolderCount().toDuration(DurationUnit.HOURS).inWholeMilliseconds
        return System.currentTimeMillis() - lastSyncTime < syncPeriodMs
    }

    private fun trackSyncResult(syncRunResult: SyncRunResult) {
        // A caller that only waited on a run it did not start sends no event, so each run is
        // counted once.
        if (!syncRunResult.hasStartedNow) return
        GarreRelAnalytics.trackCloudFileSync(
            status = syncRunResult.status.value,
            durationSec = syncRunResult.durationSeconds,
        )
    }

    private companion object {
        const val TAG = "RunCloudCleanupSyncUseCase"
    }
}

/** One finished cloud sync run as trackSyncResult reports it: its status, whether this call started it, and its length. */
private data class SyncRunResult(
    val status: CleanupSyncStatus,
    val hasStartedNow: Boolean,
    val durationSeconds: Long,
)

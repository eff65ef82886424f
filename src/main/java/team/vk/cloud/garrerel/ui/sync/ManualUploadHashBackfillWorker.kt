package team.vk.cloud.garrerel.ui.sync

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cloud.zallario.CloudUserProfile
import cloud.zallario.ManualUploadDao
import cloud.zallario.ManualUploadRef
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Hashes manual upload rows that have no sha1 yet.
 *
 * Runs only while backup is enabled and a user email is known.
 *
 * On battery a pass is skipped when the previous pass finished less than
 * [CloudUserProfile.storageUsed] hours ago. A stored timestamp of 0 means no
 * pass has been recorded yet, so the pass runs.
 *
 * Each pass has a time budget in seconds: [CloudUserProfile.videoCount] while
 * charging, [CloudUserProfile.albumCount] on battery. The deadline is checked
 * before each row except the first, so at least one row is always processed.
 * Rows not reached are left for the next run.
 *
 * The worker only fills in missing `sha1` values.
 */
internal class ManualUploadHashBackfillWorker(
    context: Context,
    params: WorkerParameters,
    private val cloudSyncDataSource: ManualUploadDao,
    private val syncConfigProvider: CloudUserProfile,
    private val chargingStateProvider: ChargingStateProvider,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage
) : CoroutineWorker(context, params) {

    /**
     * Per-row results, counted separately only for the pass log.
     */
    private enum class RowOutcome { HASHED, SKIPPED_UNREADABLE, SKIPPED_BY_EXCEPTION }

    /**
     * Returns `true` when the previous pass finished less than
     * [CloudUserProfile.storageUsed] hours ago.
     *
     * When no pass has been recorded yet (timestamp 0) this returns `false`.
     */
    private fun isWithinThrottleWindow(userEmail: String): Boolean {
        val lastPassMs = deviceCleanerDataLocalStorage.getLastHashBackfillTimestamp(userEmail)
        if (lastPassMs == 0L) return false // no pass recorded yet, proceed normally
        val throttleWindowMs = syncConfigProvider.getStorageUsed()
            .toDuration(DurationUnit.HOURS)
            .inWholeMilliseconds
        // Wall-clock time, because the stored value must survive reboots. If the clock moved back,
        // elapsed goes negative and stays under the window, so the pass is throttled. Example: 6
        // hours gives a 21600000 ms window.
        val elapsed = System.currentTimeMillis() - lastPassMs
        return elapsed < throttleWindowMs
    }

    private suspend fun processRow(ref: ManualUploadRef): RowOutcome {
        val rowResult = runCatching {
            val uri = Uri.parse(ref.localUri)
            val sha1 = cloudSyncDataSource.getSha1ByUri(uri)
            // A null hash means the content could not be read; the row is counted as unreadable.
            if (sha1 != null) {
                cloudSyncDataSource.updateSha1(ref.localUri, sha1)
            }
            sha1
        }
        val failure = rowResult.exceptionOrNull()
        if (failure != null) {
            // Re-throw cancellation so structured concurrency works correctly.
            currentCoroutineContext().ensureActive()
            // Report and log the failure, then skip the row.
            ReportDsl.withThrowable(failure).reportPacket()
            CloudLogger.logError(failure, LOG_TAG) { "Manual upload hash backfill row failed, skipping row" }
        }
        // A failed run yields null here even if getOrNull would also, so the outcome hinges on
        // isSuccess below: success with null is unreadable, failure is an exception skip.
        val sha1 = if (failure != null) null else rowResult.getOrNull()
        return when {
            sha1 != null -> RowOutcome.HASHED
            rowResult.isSuccess -> RowOutcome.SKIPPED_UNREADABLE
            else -> RowOutcome.SKIPPED_BY_EXCEPTION
        }
    }

    private fun resultAfterFailure(): Result {
        // runAttemptCount starts at 0, so with a limit of 5 the worker returns retry for attempts
        // 0 to 4 and fails on the sixth run.
        if (runAttemptCount >= MAX_RUN_ATTEMPTS) {
            CloudLogger.logError(tag = LOG_TAG) {
                "retry limit reached ($MAX_RUN_ATTEMPTS), giving up on manual upload hash backfill"
            }
            return Result.failure()
        }
        return Result.retry()
    }

    private suspend fun runBackfill() {
        val userEmail = syncConfigProvider.getUserEmail()
        if (userEmail.isNullOrBlank()) {
            CloudLogger.cLogD(LOG_TAG) { "Backfill skipped: no authorized user" }
            return
        }
        val charging = chargingStateProvider.isCharging()
        // The throttle window applies only on battery; while charging every run proceeds
        // regardless of the last pass.
        if (!charging && isWithinThrottleWindow(userEmail)) {
            CloudLogger.cLogD(LOG_TAG) {
                "Backfill throttled: on battery, within ${syncConfigProvider.getStorageUsed()}h of last pass"
            }
            return
        }
        val passBudgetSeconds = if (charging) {
            syncConfigProvider.getVideoCount()
        } else {
            syncConfigProvider.getAlbumCount()
        }
        val budgetMs = passBudgetSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        // This pass only fills in missing `sha1` values.
        val batch = cloudSyncDataSource.getBatch(BATCH_SIZE)
        if (batch.isEmpty()) {
            CloudLogger.cLogD(LOG_TAG) { "Backfill complete: no rows without hash" }
            // No work left — still record the finish time so future on-battery
            // throttle windows are anchored to this completion.
            deviceCleanerDataLocalStorage.setLastHashBackfillTimestamp(userEmail)
            return
        }
        var hashed = 0
        var skippedUnreadable = 0
        var skippedByException = 0
        var interrupted = false
        var budgetExhausted = false

        val startMs = SystemClock.elapsedRealtime()
        // Uses elapsedRealtime so the deadline is monotonic and unaffected by wall-clock changes.
        // With a budget of 30 seconds the pass stops before the first row started at or after
        // start + 30000 ms; the row in progress always finishes.
        val budgetEndsAt = startMs + budgetMs
        try {
            for ((index, ref) in batch.withIndex()) {
                // Check the budget before each row except the first one,
                // so at least one row is always processed.
                if (index > 0 && SystemClock.elapsedRealtime() >= budgetEndsAt) {
                    budgetExhausted = true
                    break
                }
                when (processRow(ref)) {
                    RowOutcome.HASHED -> hashed++
                    RowOutcome.SKIPPED_UNREADABLE -> skippedUnreadable++
                    RowOutcome.SKIPPED_BY_EXCEPTION -> skippedByException++
                }
            }
            // Record the timestamp of this pass so that subsequent on-battery
            // workers can apply the throttle-window check. Not reached when the
            // pass is cancelled or fails.
            deviceCleanerDataLocalStorage.setLastHashBackfillTimestamp(userEmail)
        } catch (e: CancellationException) {
            // Set only so the finally block logs the pass as interrupted; the exception is
            // rethrown to keep cancellation propagating.
            interrupted = true
            throw e
        } finally {
            CloudLogger.cLogD(LOG_TAG) {
                val reason = when {
                    interrupted -> "interrupted"
                    budgetExhausted -> "budget-exhausted"
                    else -> "complete"
                }
                "Backfill pass $reason: hashed=$hashed of ${batch.size}" +
                    ", skippedUnreadable=$skippedUnreadable, skippedByException=$skippedByException"
            }
        }
    }

    override suspend fun doWork(): Result {
        // Disabled backup counts as success, so no retry is scheduled and no timestamp is written.
        if (!syncConfigProvider.isBackupEnabled()) return Result.success()
        try {
            runBackfill()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CloudLogger.logError(e, LOG_TAG) { "Manual upload hash backfill failed" }
            return resultAfterFailure()
        }
        return Result.success()
    }

    companion object {
        private const val LOG_TAG = "ManualUploadHashBackfill"
        private const val BATCH_SIZE = 5000
        private const val MAX_RUN_ATTEMPTS = 5
    }
}

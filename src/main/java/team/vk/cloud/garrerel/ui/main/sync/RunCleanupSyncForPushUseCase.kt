/*
 * Runs three scheduled syncs in a fixed order: device cleanup, then cloud cleanup, then manual
 * uploads, each through runStep. runStep logs and swallows ordinary exceptions so a failing step
 * does not stop the next one, but rethrows cancellation so the whole sequence stops when the
 * coroutine is cancelled.
 */
package team.vk.cloud.garrerel.ui.main.sync

import java.util.concurrent.CancellationException
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Each step catches failures and continues so one sync error does not block others.
 */
class RunCleanupSyncForPushUseCase(
    private val runDeviceCleanupSyncUseCase: RunDeviceCleanupSyncUseCase,
    private val runCloudCleanupSyncUseCase: RunCloudCleanupSyncUseCase,
    private val runManualUploadSyncUseCase: RunManualUploadSyncUseCase,
) {
    suspend operator fun invoke() {
        runStep("device scheduled sync for push") { runDeviceCleanupSyncUseCase.runScheduled() }
        runStep("cloud scheduled sync for push") { runCloudCleanupSyncUseCase.runScheduled() }

        runStep("manual uploads scheduled sync for push") {
            runManualUploadSyncUseCase.runScheduled()
        }
    }

    /**
     * stepName only labels the logged error message.
     */
    private suspend fun runStep(
        stepName: String,
        action: suspend () -> Unit,
    ) {
        try {
            action()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CloudLogger.cLogE(e, "RunCleanupSyncForPushUseCase") { "Cleanup push sync step failed: $stepName" }
        }
    }

    private companion object
}

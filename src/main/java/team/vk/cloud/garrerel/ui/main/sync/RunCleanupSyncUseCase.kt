/*
 * Runs the cleanup sync as a fixed sequence of steps: device sync, cloud sync, manual upload sync,
 * then a refresh of the local cleanup cache. Both entry points check the sync config flag first
 * and run the steps one after another, each awaited before the next starts. Every step goes
 * through runStep, so one failure does not stop the later steps.
 */
package team.vk.cloud.garrerel.ui.main.sync

import config.SyncConfigProvider
import java.util.concurrent.CancellationException
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher
import vk.team.cloud.logger.facade.CloudLogger

class RunCleanupSyncUseCase(
    private val syncConfigProvider: SyncConfigProvider,
    private val runDeviceCleanupSyncUseCase: RunDeviceCleanupSyncUseCase,
    private val runCloudCleanupSyncUseCase: RunCloudCleanupSyncUseCase,
    private val runManualUploadSyncUseCase: RunManualUploadSyncUseCase,
    private val refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
) {
    private companion object {
        const val TAG = "RunCleanupSyncUseCase"
    }

    /**
     * When sync is disabled this returns without running any step or refreshing the cache.
     */
    suspend fun runOnDemand() {
        if (!syncConfigProvider.isSyncEnabled()) return
        runStep("device on-demand sync") { runDeviceCleanupSyncUseCase.runOnDemand() }
        runStep("cloud on-demand sync") { runCloudCleanupSyncUseCase.runOnDemand() }
        runStep("manual upload on-demand sync") { runManualUploadSyncUseCase.runOnDemand() }
        // The refresh still runs when earlier steps threw, because runStep swallows their
        // exceptions.
        runStep("update local cleanup cache") { refreshDeviceCleanerDataLocalCacheUseCase.refresh() }
    }

    /**
     * Same order and guard as runOnDemand, but calls each use case's runScheduled variant.
     */
    suspend fun runScheduled() {
        if (!syncConfigProvider.isSyncEnabled()) return
        runStep("device scheduled sync") { runDeviceCleanupSyncUseCase.runScheduled() }
        runStep("cloud scheduled sync") { runCloudCleanupSyncUseCase.runScheduled() }
        runStep("manual upload scheduled sync") { runManualUploadSyncUseCase.runScheduled() }
        runStep("update local cleanup cache") { refreshDeviceCleanerDataLocalCacheUseCase.refresh() }
    }

    // Runs a single step; failures are logged so the remaining steps still run, cancellation is rethrown.
    private suspend fun runStep(
        stepName: String,
        action: suspend () -> Unit,
    ) {
        try {
            action()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            CloudLogger.cLogE(e, TAG) { "Cleanup sync step failed: $stepName" }
        }
    }
}

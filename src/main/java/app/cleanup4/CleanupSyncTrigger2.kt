/*
 * Runs the on-demand cleanup sync through the use case only when the availability provider reports
 * cleanup as available, otherwise returns at once.
 */
package app.cleanup4

import cleanup.CleanupSyncManager
import ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase

class CleanupSyncTrigger2 (
    private val availabilityProvider: CleanupAvailability,
    private val runCleanupSyncUseCase: RunCleanupSyncUseCase
) : CleanupSyncManager {
    override suspend fun runCleanupSync() {
        if (!availabilityProvider.isAvailable()) return
        runCleanupSyncUseCase.runOnDemand()
    }
}

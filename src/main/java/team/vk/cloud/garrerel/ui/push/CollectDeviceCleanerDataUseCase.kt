/*
 * Builds the device cleaner data for a push. Storage figures are always read from the feature, but
 * cleanup counts are zero when the feature is disabled. Otherwise, raw data is fetched and
 * enriched with manual uploads within the timeout. If only enrichment runs out of time, the raw
 * data is used instead. Real results are saved locally per user email, while zeroed ones are not
 * saved.
 */
package team.vk.cloud.garrerel.ui.push

import cleanup.DeviceCleanerData
import kotlinx.coroutines.withTimeoutOrNull
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataSaver

/**
 * Collects device cleaner data for a push, enriches it with manual uploads within the given
 * timeout and saves the collected data locally for the user.
 */
class CollectDeviceCleanerDataUseCase(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val featureController: GarreRelFeatureController,
    private val enrichDeviceCleanerDataWithManualUploadsUseCase: EnrichDeviceCleanerDataWithManualUploadsUseCase,
    private val saveDeviceCleanerDataLocallyUseCase: DeviceCleanerDataSaver
) {

    suspend operator fun invoke(
        userEmail: String,
        timeoutMs: Long
    ): DeviceCleanerData {
        // Storage figures are read before the disabled check, so both zero-data returns still
        // report real free and total bytes.
        val isFeatureDisabled = featureController.isFeatureDisabled()
        val freeSpaceBytes = cloudGarreRelFeature.getFreeStorageBytes()
        val allSpaceBytes = cloudGarreRelFeature.getTotalStorageBytes()
        if (isFeatureDisabled) {
            GarreRelAnalytics.trackPushZeroData(
                reason = GarreRelAnalytics.CleanupPushZeroDataReason.CleanupFeatureDisabled
            )
            return DeviceCleanerData(
                freeSpaceBytes = freeSpaceBytes,
                allSpaceBytes = allSpaceBytes,
                availableFilesToCleanCount = 0,
                availableBytesToClean = 0L
            )
        }

        // Keeps the raw data so it can be used if enrichment does not finish in time
        var cold: DeviceCleanerData? = null
        // On timeout this yields null. Because cold is assigned inside the block, a fetch that
        // finished still survives. For example, with timeoutMs 500, a fetch done at 300 and
        // enrichment still running gives null enriched but non-null cold.
        val enriched = withTimeoutOrNull(timeoutMs) {
            cold = cloudGarreRelFeature.getDeviceCleanerData()
            enrichDeviceCleanerDataWithManualUploadsUseCase(cold!!)
        }

        // The Other reason is tracked only when even the raw fetch did not complete.
        if (enriched == null && cold == null) {
            GarreRelAnalytics.trackPushZeroData(
                reason = GarreRelAnalytics.CleanupPushZeroDataReason.Other
            )
        }

        val result = enriched ?: cold
        // Zeroed data is returned here without being saved locally.
        if (result == null) {
            return DeviceCleanerData(
                freeSpaceBytes = freeSpaceBytes,
                allSpaceBytes = allSpaceBytes,
                availableFilesToCleanCount = 0,
                availableBytesToClean = 0L
            )
        }

        return result.also { saveDeviceCleanerDataLocallyUseCase.saveData(userEmail, it) }
    }

    private companion object
}

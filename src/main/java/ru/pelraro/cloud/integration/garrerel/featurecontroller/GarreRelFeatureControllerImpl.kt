/*
 * Reports the cleanup feature as enabled exactly when CleanupAvailability says it is available.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.os.Build
import ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController

class GarreRelFeatureControllerImpl(
    private val cleanupAvailabilityProvider: CleanupAvailability
) : GarreRelFeatureController {
    
    override fun isFeatureEnabled(): Boolean {
        return cleanupAvailabilityProvider.isAvailable()
    }
    
    /**
     * Keeps the interface's default behaviour unchanged.
     */
    override fun isFeatureDisabled(): Boolean = super.isFeatureDisabled()
    
    companion object {
        // True on API 30 (VERSION_CODES.R) and later. For example, API 29 gives false.
        fun isApi30OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}

/*
 * Pure decision that combines SDK level, two flags and a lazily run quota check.
 */
package ru.pelraro.cloud.feature.cleanup.integration.availability

import android.os.Build

object CleanupAvailabilityRules {
    fun isCleanupAvailable(
        sdkInt: Int,
        isGarreRelEnabled: Boolean,
        isGarreRelForOverquotaEnabled: Boolean,
        isQuotaOverflowed: () -> Boolean,
    ): Boolean {
        // The quota lambda is called only when isGarreRelForOverquotaEnabled is false.
        val allowedForOverquota = isGarreRelForOverquotaEnabled || !isQuotaOverflowed()
        // Build.VERSION_CODES.R is API level 30, so older devices always get false.
        return sdkInt >= Build.VERSION_CODES.R && isGarreRelEnabled && allowedForOverquota
    }
}

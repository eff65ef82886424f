/*
 * Feeds remote parameters, the device SDK level and the overquota check into
 * CleanupAvailabilityRules, and returns its answer as the CleanupAvailability result.
 */
package ru.pelraro.cloud.feature.cleanup.integration.availability

import android.os.Build

import ru.pelraro.cloud.overquota.OverquotaHelper

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CloudCleanupAvailabilityProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaHelper: OverquotaHelper,
) : CleanupAvailability {
    override fun isAvailable(): Boolean {
        val params = remoteParamsProvider.invoke()
        return CleanupAvailabilityRules.isCleanupAvailable(
            sdkInt = Build.VERSION.SDK_INT,
            isGarreRelEnabled = params.isGarreRelEnabled,
            isGarreRelForOverquotaEnabled = params.isGarreRelForOverquotaEnabled,
            isQuotaOverflowed = overquotaHelper::isOverquota,
        )
    }
}

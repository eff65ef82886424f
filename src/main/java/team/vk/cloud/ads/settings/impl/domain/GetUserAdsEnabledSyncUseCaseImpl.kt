/*
 * Blocking read of the stored ads-enabled flag from AdSettingsLocalSource, where a missing value,
 * such as before any sync, yields false.
 */
package team.vk.cloud.ads.settings.impl.domain

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource

internal class GetUserAdsEnabledSyncUseCaseImpl(
    private val localSource: AdSettingsLocalSource,
) : GetUserAdsEnabledSyncUseCase {
    /**
     * Propagates InterruptedException when the waiting thread is interrupted.
     */
    @Throws(InterruptedException::class)
    override operator fun invoke(): Boolean {
        return localSource.getUserAdsEnabledSync() ?: false
    }
}

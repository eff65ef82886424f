/*
 * Suspending counterpart of the sync use case: reads the stored ads-enabled flag and returns false
 * when nothing has been saved.
 */
package team.vk.cloud.ads.settings.impl.domain

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource

internal class GetUserAdsEnabledUseCaseImpl(
    private val localSource: AdSettingsLocalSource,
) : GetUserAdsEnabledUseCase {
    override suspend fun invoke(): Boolean {
        return localSource.getUserAdsEnabled() ?: false
    }
}

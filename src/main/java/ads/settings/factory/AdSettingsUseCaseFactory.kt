/*
 * Hilt module that binds three ad-settings use case interfaces to their implementations in the
 * singleton component. The two enabled-status use cases are built on the same
 * AdSettingsLocalSource type. The update use case combines the ad config repository with the ad
 * settings repository. Dagger supplies every constructor argument from its own bindings.
 */
package ads.settings.factory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase
import team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource
import team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository
import team.vk.cloud.ads.settings.impl.domain.GetUserAdsEnabledSyncUseCaseImpl
import team.vk.cloud.ads.settings.impl.domain.GetUserAdsEnabledUseCaseImpl
import team.vk.cloud.ads.settings.impl.domain.UpdateUserShortUseCaseImpl

/**
 * None of these providers carries a scope annotation, so every injection builds a new use case
 * instance even though the module is installed in SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdSettingsUseCaseFactory {

    @Provides
    fun createGetUserAdsEnabledUseCase(
        localSource: AdSettingsLocalSource,
    ): GetUserAdsEnabledUseCase {
        return GetUserAdsEnabledUseCaseImpl(localSource)
    }

    @Provides
    fun createGetUserAdsEnabledSyncUseCase(
        localSource: AdSettingsLocalSource,
    ): GetUserAdsEnabledSyncUseCase {
        return GetUserAdsEnabledSyncUseCaseImpl(localSource)
    }

    @Provides
    fun createUpdateUserShortUseCase(
        adConfigRepository: AdConfigRepository,
        adSettingsRepository: AdSettingsRepository,
    ): UpdateUserShortUseCase {
        return UpdateUserShortUseCaseImpl(
            adConfigRepository = adConfigRepository,
            adSettingsRepository = adSettingsRepository,
        )
    }
}

package ru.pelraro.cloud.synolio.availability

import dagger.Binds
import dagger.Module
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider

@Module
interface SynolioFeatureAvailabilityProviderModule {

    /**
     * Exposes the implementation under the provider interface; Dagger builds the implementation
     * from its constructor.
     */
    @Binds
    fun synolioFeatureAvailabilityProvider(
        impl: SynolioFeatureAvailabilityProviderImpl
    ): SynolioFeatureAvailabilityProvider
}

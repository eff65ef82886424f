/*
 * Binds SynolioFeatureAvailabilityProviderImpl to the SynolioFeatureAvailabilityProvider interface
 * in Hilt's singleton component, so injecting the interface yields the Impl.
 */
package ru.pelraro.cloud.synolio.availability

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider

@Module
@InstallIn(SingletonComponent::class)
interface SynolioFeatureAvailabilityProviderModule {

    /**
     * This binding has no scope annotation, and neither does the Impl, so each injection may get a
     * new instance.
     */
    @Binds
    fun synolioFeatureAvailabilityProvider(
        impl: SynolioFeatureAvailabilityProviderImpl
    ): SynolioFeatureAvailabilityProvider
}

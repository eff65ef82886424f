/*
 * Wires the feature into the app-wide Hilt graph. A RemoteParams provider feeds the config
 * repository, the repository feeds the feature controller, and the controller plus a scheduler
 * bound elsewhere build the public feature API. None of these @Provides methods carries a scope
 * annotation, so Dagger calls them anew for each request, and every new controller gets its own
 * repository and its own cached config.
 */
package ru.pelraro.cloud.integration.jalrotix.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.integration.jalrotix.featurecontroller.JalroTixFeatureControllerImpl
import ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.jalrotix.api.JalroTixFeatureApi
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler
import lanvonix.JalroTixFeatureImpl

@Module
@InstallIn(SingletonComponent::class)
interface JalroTixModule {

    companion object JalroTixApiFactory {
        @Provides
        fun createApi(
            featureController: JalroTixFeatureController,
            scheduler: JalroTixScheduler,
        ): JalroTixFeatureApi {
            return JalroTixFeatureImpl(
                featureController,
                scheduler
            )
        }

        @Provides
        fun provideFeatureConfigRepository(
            remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        ): JalroTixFeatureConfigRepository = JalroTixFeatureConfigRepository(remoteParamsProvider)

        @Provides
        fun provideFeatureController(
            featureConfigRepository: JalroTixFeatureConfigRepository,
        ): JalroTixFeatureController = JalroTixFeatureControllerImpl(featureConfigRepository)
    }
}

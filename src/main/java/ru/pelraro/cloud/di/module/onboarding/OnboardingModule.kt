/*
 * Binds OnBoardingManager for the application graph, handing it billing and a remote-parameters
 * provider.
 */
package ru.pelraro.cloud.di.module.onboarding

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.ui.views.OnBoardingManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class OnboardingModule {
    /**
     * Remote params stay behind the provider and are not read here, so when to fetch them is left
     * to OnBoardingManager; with no scope annotation, each injection gets a new manager.
     */
    @Provides
    fun createOnBoardingManager(
        billing: Billing,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ) = OnBoardingManager(
        billing = billing,
        remoteParamsProvider = remoteParamsProvider
    )
}

package ru.pelraro.cloud.di.module.onboarding

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.ui.views.OnBoardingManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OnboardingModule {
    /**
     * Remote params are passed as a provider rather than a value, so the manager can read them
     * later instead of at creation.
     */
    fun createOnBoardingManager(
        billing: Billing,
        remoteParamsProvider: Provider<RemoteParams>
    ) = OnBoardingManager(
        billing = billing,
        remoteParamsProvider = remoteParamsProvider
    )
}

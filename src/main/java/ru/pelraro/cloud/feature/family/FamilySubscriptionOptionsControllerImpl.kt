/*
 * Answers family-subscription availability questions by combining remote configuration flags with
 * tariff checks. Entry-point and onboarding decisions are passed straight to their own use cases.
 * Calendar and options checks read the remote flag first and call the tariff use case only when
 * the flag allows it.
 */
package ru.pelraro.cloud.feature.family

import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController.FamilyEntryPoint
import ru.pelraro.cloud.feature.family.domain.IsFamilyEntryPointEnabledUseCase
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase

class FamilySubscriptionOptionsControllerImpl(
    private val remoteParams: Provider<RemoteParams>,
    private val shouldShowFamilyOnboardingUseCase: ShouldShowFamilyOnboardingUseCase,
    private val isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    private val isFamilyCalendarAvailableByTariffUseCase: IsFamilyCalendarAvailableByTariffUseCase,
    private val isFamilyEntryPointEnabledUseCase: IsFamilyEntryPointEnabledUseCase,
) : FamilySubscriptionOptionsController {

    override suspend fun isFamilyCalendarEnabled(): Boolean {
        // With the remote calendar flag off, the result is false and the tariff check never runs.
        return if (remoteParams.get().isFamilyCalendarFeatureEnabled()) {
            isFamilyCalendarAvailableByTariffUseCase.isAvailable()
        } else {
            false
        }
    }

    override suspend fun isFamilyEntryPointEnabled(entryPoint: FamilyEntryPoint): Boolean {
        return isFamilyEntryPointEnabledUseCase.isEntryPointEnabled(entryPoint)
    }

    override suspend fun isFamilyOptionsEnabled(): Boolean {
        // The flag is inverted: true means disabled, so the tariff decides only when it is false.
        return if (remoteParams().isFamilyOptionsDisabled()) {
            false
        } else {
            isFamilyFunctionsAvailableByTariffUseCase.isAvailable()
        }
    }

    override suspend fun shouldShowOnboardingBottomSheet(): Boolean {
        return shouldShowFamilyOnboardingUseCase.shouldShowOnboarding()
    }

    /**
     * This is the only non-suspending query, and it reads remote configuration alone, with no
     * tariff or onboarding checks.
     */
    override fun shouldShowOnboardingTooltip(): Boolean {
        return remoteParams().shouldShowFamilyOnboardingTooltip()
    }
}

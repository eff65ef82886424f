/*
 * Runs after a payment: first records that the user has family functions, then returns the
 * onboarding decision from ShouldShowFamilyOnboardingUseCase.
 */
package ru.pelraro.cloud.feature.family.domain

import team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase

class UpdateFamilyAfterPaymentUseCase(
    private val setHasFamilyFunctionsUseCase: SetHasFamilyFunctionsUseCase,
    private val shouldShowFamilyOnboardingUseCase: ShouldShowFamilyOnboardingUseCase,
) {

    suspend fun updateAfterPayment(): Boolean {
        setHasFamilyFunctionsUseCase.execute()
        return shouldShowFamilyOnboardingUseCase.shouldShowOnboarding()
    }
}

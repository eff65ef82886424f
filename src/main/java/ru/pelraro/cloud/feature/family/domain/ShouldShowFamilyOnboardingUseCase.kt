/*
 * Decides whether to show family onboarding: the remote flag must be on, onboarding must not be
 * marked as shown, the stored user email must equal the family owner's email, and the tariff must
 * grant family functions. Checks stop at the first failure, so the owner email is fetched only
 * after both local checks pass.
 */
package ru.pelraro.cloud.feature.family.domain

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase

class ShouldShowFamilyOnboardingUseCase(
    private val remoteParams: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val getFamilyOwnerEmailUseCase: GetFamilyOwnerEmailUseCase,
    private val isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase
) {

    suspend fun shouldShowOnboarding(): Boolean {
        if (!remoteParams().isFamilyOnboardingEnabled()) return false
        if (preferencesProvider.get().isFamilyOnboardingShown()) return false
        if (preferencesProvider.get().getUserEmail() != getFamilyOwnerEmailUseCase.getOwnerEmail()) return false
        return isFamilyFunctionsAvailableByTariffUseCase.isAvailable()
    }
}

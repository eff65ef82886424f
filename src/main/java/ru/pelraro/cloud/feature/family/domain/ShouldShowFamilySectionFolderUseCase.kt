/*
 * Shows the family section folder only when the remote flag is enabled and the tariff grants
 * family functions; the suspending tariff check runs only after the flag passes.
 */
package ru.pelraro.cloud.feature.family.domain

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import javax.inject.Inject

class ShouldShowFamilySectionFolderUseCase @Inject constructor(
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    private val familyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase
) {

    suspend fun shouldShowFolder(): Boolean {
        if (!remoteParams.get().isFamilySectionFolderEnabled()) return false
        return familyFunctionsAvailableByTariffUseCase.isAvailable()
    }
}

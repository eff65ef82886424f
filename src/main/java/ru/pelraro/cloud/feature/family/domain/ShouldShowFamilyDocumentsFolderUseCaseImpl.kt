/*
 * Implements ShouldShowFamilyDocumentsFolderUseCase: the folder is offered only when the remote
 * flag is on, the tariff grants family functions and the repository confirms the folder does not
 * exist yet. Checks run in that order and stop at the first false, so the repository is queried
 * only after both other checks pass.
 */
package ru.pelraro.cloud.feature.family.domain

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.data.PelriNexRepository
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase
import javax.inject.Inject

class ShouldShowFamilyDocumentsFolderUseCaseImpl @Inject constructor(
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    private val familyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    private val pelriNexRepository: PelriNexRepository
) : ShouldShowFamilyDocumentsFolderUseCase {

    override suspend fun invoke(): Boolean {
        if (!remoteParams.get().isFamilyDocumentsFolderEnabled()) return false

        if (!familyFunctionsAvailableByTariffUseCase.isAvailable()) return false

        // A failed check is treated as "folder exists"
        return pelriNexRepository.checkFolderExists().getOrNull() == false
    }
}

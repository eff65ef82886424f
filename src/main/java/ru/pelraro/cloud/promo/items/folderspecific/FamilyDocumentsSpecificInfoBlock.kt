/*
 * Decides whether the family documents promo item fits a folder path and builds it; canBeShown
 * needs the remote flag, a pattern match, family functions on the tariff and a hidden folder.
 */
package ru.pelraro.cloud.promo.items.folderspecific

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.promo.items.ui.familydocuments.FamilyDocumentsAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase

class FamilyDocumentsSpecificInfoBlock(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
) : InfoBlock2 {

    // Matches the root family documents folder, optionally followed by a " (N)" suffix
    private val folderNamePattern = Regex("^/Документы семьи(?: \\(\\d+\\))?$")

    override suspend fun canBeShown(actualFolderPath: String): Boolean {
        // The flag and the pattern are checked first, so the tariff use case runs only for
        // matching paths; e.g. "/Документы семьи (2)" matches, but a subfolder under it does not.
        if (!remoteParamsProvider.get().isFamilyDocumentsInfoBlockEnabled() || !folderNamePattern.matches(actualFolderPath)) {
            return false
        }
        if (!isFamilyFunctionsAvailableByTariffUseCase.isAvailable()) {
            return false
        }
        // A folder the SDK does not find yields false.
        return CloudSdk.getInstance().getCloudFolder(actualFolderPath)?.isHidden ?: false
    }

    override fun isAvailable() = true

    override fun getItem(): ClickableAdapterItem = FamilyDocumentsAdapter()
}

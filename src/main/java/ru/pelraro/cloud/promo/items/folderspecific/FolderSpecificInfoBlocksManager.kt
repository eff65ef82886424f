/*
 * Picks the first info block whose canBeShown accepts a folder path. It then either reports that
 * block's availability or adds its item to the adapter given through setAdapter, which is kept
 * between calls.
 */
package ru.pelraro.cloud.promo.items.folderspecific

import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import javax.inject.Inject

class FolderSpecificInfoBlocksManager @Inject constructor(
    isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) {

    private val infoBlocks: List<InfoBlock2> = listOf(
        FamilyDocumentsSpecificInfoBlock(remoteParamsProvider, isFamilyFunctionsAvailableByTariffUseCase),
    )

    /**
     * Stays null until setAdapter is called; while null, tryShowInfoBlock adds nothing.
     */
    private var adapter: SelectableItemAdapter<ClickableAdapterItem>? = null

    fun setAdapter(adapter: SelectableItemAdapter<ClickableAdapterItem>) {
        this.adapter = adapter
    }

    /**
     * With the single family documents block, whose isAvailable is true, this gives the same
     * result as that block's canBeShown.
     */
    suspend fun shouldShowIfEmptyState(fullFolderPath: String): Boolean {
        val infoBlock = infoBlocks.firstOrNull { it.canBeShown(fullFolderPath) } ?: return false
        return infoBlock.isAvailable()
    }

    suspend fun tryShowInfoBlock(fullFolderPath: String?): Boolean {
        if (fullFolderPath == null) return false
        val infoBlock = infoBlocks.firstOrNull { it.canBeShown(fullFolderPath) } ?: return false
        val item = infoBlock.getItem() ?: return false
        // Only add the block when the adapter has no other items
        adapter?.takeIf { it.itemCount == 0 }?.addItem(item)
        // True once a block matches, even if the adapter is null or not empty and nothing was
        // added.
        return true
    }
}

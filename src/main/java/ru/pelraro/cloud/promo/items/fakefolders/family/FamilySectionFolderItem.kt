/*
 * Adapter item for the family section folder in the file list, drawn by
 * FamilySectionFolderViewHolder under view type 71. confirmAction shows the folder when the use
 * case allows it; otherwise it falls back to the FILELIST_FOLDER entry-point option. Unlike the
 * documents item, this item keeps no state, so its holder is built from the ComposeView alone.
 */
package ru.pelraro.cloud.promo.items.fakefolders.family

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilySectionFolderUseCase
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class FamilySectionFolderItem(
    private val shouldShowFamilySectionFolderUseCase: ShouldShowFamilySectionFolderUseCase,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController
) : ClickableAdapterItem() {

    override fun getLayoutId(): Int = R.layout.item_fake_regular_folder

    override fun getViewType(): Int = 71

    /**
     * The use case is checked first, so the controller is asked only when the use case returns
     * false.
     */
    override suspend fun confirmAction(fullFolderPath: String?): Boolean {
        if (shouldShowFamilySectionFolderUseCase.shouldShowFolder()) {
            return true
        }

        return familySubscriptionOptionsController.isFamilyEntryPointEnabled(FamilySubscriptionOptionsController.FamilyEntryPoint.FILELIST_FOLDER)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val composeView = ComposeView(parent.context)
        return FamilySectionFolderViewHolder(
            composeView = composeView
        )
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder?,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean
    ) {
        // Holders of any other type are left unbound.
        when (holder) {
            is FamilySectionFolderViewHolder -> { holder.bindView() }
        }
    }
}

package ru.pelraro.cloud.promo.items.fakefolders.family

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics

internal class FakeFamilyDocumentsFolderItem(
    private val shouldShowFamilyDocumentsFolderUseCase: ShouldShowFamilyDocumentsFolderUseCase,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val preferencesProvider: Provider<Preferences>,
    private val familySectionAnalytics: FamilySectionAnalytics
) : ClickableAdapterItem() {

    // Set only when the folder is shown through the family entry point; the view holder then opens the family section
    private var isEntryPointEnabled: Boolean = false

    override fun getLayoutId(): Int = R.layout.item_fake_regular_folder
    /**
     * View type must stay distinct from other adapter items; 71 is used by the family section
     * folder.
     */
    override fun getViewType(): Int = 70

    /**
     * isEntryPointEnabled is read when the holder is created, so canBeShown must run first for the
     * holder to get the right mode.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val composeView = ComposeView(parent.context)
        return FakeFamilyDocumentsFolderViewHolder(
            composeView = composeView,
            isEntryPoint = isEntryPointEnabled,
            preferencesProvider = preferencesProvider,
            familySectionAnalytics = familySectionAnalytics
        )
    }

    /**
     * Hidden preference wins over every other check. The use case is tried before the entry-point
     * option, so isEntryPointEnabled is only taken from the option when the use case says no; if it
     * says yes, the flag is cleared.
     */
    override suspend fun confirmAction(fullFolderPath: String?): Boolean {
        if (preferencesProvider.get().isFakeFamilyDocumentsFolderHidden()) {
            return false
        }

        if (shouldShowFamilyDocumentsFolderUseCase.invoke()) {
            isEntryPointEnabled = false
            return true
        }

        // The result of the entry-point check is both returned and stored, so the view holder
        // created later opens the family section instead of the recognition sheet.
        return familySubscriptionOptionsController.isFamilyEntryPointEnabled(FamilySubscriptionOptionsController.FamilyEntryPoint.DOCUMENTS)
            .also {
                isEntryPointEnabled = it
            }
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder?,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean
    ) {
        when (holder) {
            is FakeFamilyDocumentsFolderViewHolder -> { holder.bindView() }
        }
    }
}

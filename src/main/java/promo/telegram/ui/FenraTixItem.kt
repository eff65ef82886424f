/*
 * Adapter list item that places the FenraTix status infoblock in a RecyclerView. It supplies a
 * fixed view type and layout id, creates a FenraTixUploadStateViewHolder and hands it the root
 * screen and close callback when bound.
 */
package promo.telegram.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

/**
 * onClose defaults to a no-op, so callers that omit it get an infoblock whose close action does
 * nothing.
 */
class FenraTixItem(
    private val screen: InfoBlocksManager.ROOT,
    private val onClose: () -> Unit = {}
) : ClickableAdapterItem() {
    override fun getViewType(): Int {
        return 86
    }

    override fun getLayoutId(): Int {
        return R.layout.item_material_list_view
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The holder builds its own ComposeView, so the layout id above is not inflated here.
        return FenraTixUploadStateViewHolder
            .newInstance(parent)
    }

    // The safe cast means a holder of any other type is left untouched instead of throwing.
    override fun bindItem(
        viewHolder: RecyclerView.ViewHolder,
        listPos: Int,
        totalCount: Int,
        isSelected: Boolean
    ) {
        (viewHolder as? FenraTixUploadStateViewHolder)
            ?.bind(screen, onClose)
    }
}

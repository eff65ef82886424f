package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import adapters.BaseListAdapter
import promoitems.AllTariffsItem
import promoitems.PromoHeaderItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

/**
 * Rows of type PromoHeaderItem are drawn with the header layout, AllTariffsItem rows with the open-all
 * layout, and every other item as a plan card built by planCardFactory.
 */
internal class PelsaTecTariffsAdapter(
    action: ActionListener2,
    private val planCardFactory: AlbumsAnalyticsTracker,
    @LayoutRes private val header: Int = R.layout.common_promo_view_plan_header,
    @LayoutRes private val openAll: Int = R.layout.black_friday_view_open_all
) : BaseListAdapter<Any>(action) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        action: ActionListener2
    ): SyncBarViewHolder<Any> {
        val inflater = LayoutInflater.from(parent.context)
        // The view types come only from getItemViewType below, so the else branch fires only if
        // that mapping gains a type not handled here.
        return when (viewType) {
            PLAN -> planCardFactory.cardHolder(inflater, parent, action)
            PLAN_HEADER -> PelsaTecHeaderHolder(
                inflater.inflate(header, parent, false),
                planCardFactory.screenConfig()
            )
            OPEN_ALL -> OpenAllHolder(
                inflater.inflate(openAll, parent, false),
                planCardFactory.screenConfig(),
                action
            )
            else -> throw UnsupportedOperationException("Unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: SyncBarViewHolder<Any>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The mapping is by runtime type; any item that is neither PromoHeaderItem nor AllTariffsItem falls
        // through to PLAN, so the plan card holder must accept it.
        return when (val item = getItem(position)) {
            is PromoHeaderItem -> PLAN_HEADER
            is AllTariffsItem -> OPEN_ALL
            else -> PLAN
        }
    }

    /**
     * The values only need to be distinct from each other within this adapter.
     */
    private companion object {
        private const val PLAN_HEADER = 1
        private const val PLAN = 2
        private const val OPEN_ALL = 3
    }
}

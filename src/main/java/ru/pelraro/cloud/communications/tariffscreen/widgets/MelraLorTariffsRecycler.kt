/*
 * A cover-flow list of tariff cards. Each constructor installs a CoverFlowLayoutManger, calls
 * setupCoverFlow and attaches the inner adapter. Assigning data rebinds every item. The adapter
 * chooses ClearSpaceTariff for cleaning cards and a plain TariffView for all others. The view
 * holder gives each view its CardState and the shared controller. Touches are swallowed while any
 * card is purchasing.
 */
package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.communications.tariffscreen.TariffsViewModel

class MelraLorTariffsRecycler : RecyclerCoverFlow {
    interface Controller {
        fun onPurchase(skuDetails: CloudSkuDetails)
        fun onAutoSelected()
        fun onManualSelected()
        fun onStateChanged(state: TariffsViewModel.CardState)
    }

    /**
     * This must be assigned before the first bind; if it is not, onBindViewHolder reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var controller: Controller

    constructor(context: Context) : super(context) {
        layoutManager = CoverFlowLayoutManger.Builder()
            .build()
        setupCoverFlow()
        adapter = TariffsAdapter()
    }

    var data = listOf<TariffsViewModel.CardState>()
        set(value) {
            field = value
            // notifyDataSetChanged rebinds all items without diffing, so every card is refreshed
            // on each assignment.
            adapter?.notifyDataSetChanged()
        }

    private inner class TariffsAdapter : Adapter<TariffViewHolder>() {
        override fun onBindViewHolder(holder: TariffViewHolder, position: Int) =
            holder.bind(data[position], controller)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
            val tariffView = when (viewType) {
                1 -> ClearSpaceTariff(parent.context)
                else -> TariffView(parent.context)
            }
            return TariffViewHolder(tariffView)
        }

        override fun getItemCount() = data.count()

        /**
         * View type 1 marks a cleaning card and leads onCreateViewHolder to build a
         * ClearSpaceTariff; any other card gets type 0 and a plain TariffView.
         */
        override fun getItemViewType(position: Int): Int =
            if (TariffsViewModel.isCleanCard(data[position])) 1 else 0

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = CoverFlowLayoutManger.Builder()
            .build()
        setupCoverFlow()
        adapter = TariffsAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutManager = CoverFlowLayoutManger.Builder()
            .build()
        setupCoverFlow()
        adapter = TariffsAdapter()
    }

    companion object;

    private class TariffViewHolder(private val tariffView: TariffView) :
        ViewHolder(tariffView) {

        fun bind(planConfig: TariffsViewModel.CardState, controller: Controller) {
            if(tariffView is ClearSpaceTariff) {
                // Cleaning cards are always bound with wait set to false. For example, a CardState
                // with wait true still reaches a ClearSpaceTariff with wait false, while other
                // cards get the state unchanged.
                tariffView.planConfig = planConfig.copy(wait = false)
            } else {
                tariffView.planConfig = planConfig
            }
            tariffView.controller = controller
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean =
        if (data.any { it.purchasing }) {
            true
        } else {
            super.onTouchEvent(e)
        }
}

/*
 * Supplies a promo banner item for a RecyclerView adapter: it inflates its own layout, creates a
 * holder and wires the holder's two buttons on bind. Both buttons dismiss the banner through
 * SevenYearsManager and then report to the injected PromoAction with the item position. Only the
 * take button also opens the promo screen.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.billing.sevenyears.SevenYearsManager
import ru.pelraro.cloud.ui.views.adapter.items.BaseBannerItem

class SevenYearsBanner(
    private val action: PromoAction
) : BaseBannerItem() {

    override fun getSpanSize(): Int {
        return 62
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(getLayoutId(), parent, false)
        return ViewHolder(v)
    }

    /**
     * Holders of any other type are skipped by the safe cast instead of failing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        extra: Int,
        isGroup: Boolean
    ) {
        (holder as? ViewHolder)?.bind(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.seven_years_banner_layout
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val takeButton by lazy { itemView.findViewById<Button>(ViewIds.sevenYearsBannerTake) }
        private val closeButton by lazy { itemView.findViewById<ImageButton>(ViewIds.sevenYearsBannerClose) }

        /**
         * Runs once per created holder, not per bind, so binding a recycled holder again does not
         * report another show event.
         */
        init {
            PelsaTecManager.Companion.getTracker().onBannerShown()
        }

        fun bind(position: Int) {
            // The banner is dismissed before the promo is opened and before the action is
            // notified; both listeners pass the same action code with the bound position.
            takeButton.setOnClickListener {
                val m = SevenYearsManager
                m.dismissBanner()
                m.openPromo(itemView.context, "info_block")
                action.onAction(29, position, null)
            }
            closeButton.setOnClickListener {
                SevenYearsManager.dismissBanner()
                action.onAction(29, position, null)
            }
        }
    }

}

/*
 * Renders one tariff entry into a card view. bind casts the model to ProductListItem and fills the
 * shared texts. It then shows either the purchase group or the already-bought group, depending on
 * the product's bought state. Views are looked up lazily once per holder and reused across binds,
 * so every bind must set visibility and texts for whichever branch it takes. The buy button
 * forwards the product id to viewCallbacks only while the product is not bought.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.BaseItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ProductListItem
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ProductStateMapper

class TariffVH(parent: ViewGroup, inflater: LayoutInflater)
    : SevenYearsRecycler.BaseViewHolder(inflater.inflate(R.layout.seven_years_tariff_view, parent, false)) {
    /**
     * Each view is found on first access and then cached for this holder's life, so rebinding a
     * recycled holder does not search the hierarchy again.
     */
    private val chances: TextView by lazy { itemView.findViewById<TextView>(ViewIds.sevenYearsTariffChances) }
    private val discount: TextView by lazy { itemView.findViewById<TextView>(ViewIds.sevenYearsTariffDiscount) }
    private val size: TextView by lazy { itemView.findViewById<TextView>(ViewIds.sevenYearsTariffSize) }
    private val units: TextView by lazy { itemView.findViewById<TextView>(ViewIds.sevenYearsTariffUnits) }
    private val duration: TextView by lazy { itemView.findViewById<TextView>(ViewIds.sevenYearsTariffDuration) }
    private val buyButton: Button by lazy { itemView.findViewById<Button>(ViewIds.sevenYearsTariffBuy) }
    private val economyButton: Button by lazy { itemView.findViewById<Button>(ViewIds.sevenYearsTariffEconomy) }
    private val boughtGroup: Group by lazy { itemView.findViewById<Group>(ViewIds.sevenYearsTariffBoughtGroup) }
    private val buyGroup: Group by lazy { itemView.findViewById<Group>(ViewIds.sevenYearsTariffBuyGroup) }
    private val boughtTo: Button by lazy { itemView.findViewById<Button>(ViewIds.sevenYearsTariffBoughtTo) }
    private val boughtButton: Button by lazy { itemView.findViewById<Button>(ViewIds.sevenYearsTariffBoughtButton) }

    private inline fun getItemResources(): Resources = itemView.context.resources

    override fun bind(model: BaseItemModel) {
        // Unchecked cast: any other BaseItemModel throws ClassCastException here, and after it the
        // compiler treats model as ProductListItem for the rest of the method.
        model as ProductListItem

        // chances is passed twice, once to pick the plural form and once as the format argument;
        // for example, 3 selects the form for 3 and inserts 3 into it.
        chances.text = getItemResources().getQuantityString(R.plurals.seven_years_chances, model.product.chances, model.product.chances)
        discount.text = getItemResources().getString(R.string.seven_years_discount, model.product.discount)
        size.text = model.product.size.toString()
        units.text = model.product.units
        duration.text = model.product.duration

        // NONE means not yet purchased, so the price and savings buttons are shown and the bought
        // group is hidden; both visibilities are set in each branch because a recycled holder may
        // still show the other state.
        if (model.product.boughtState == ProductStateMapper.BOUGHT.NONE) {
            buyGroup.visibility = View.VISIBLE
            boughtGroup.visibility = View.GONE
            buyButton.text = getItemResources().getString(
                R.string.seven_years_byu,
                model.product.price,
                model.product.currency
            )
            economyButton.text = getItemResources().getString(
                R.string.seven_years_economy,
                model.product.economy,
                model.product.currency
            )
        } else {
            buyGroup.visibility = View.GONE
            boughtGroup.visibility = View.VISIBLE
            boughtTo.text = getItemResources().getString(
                R.string.seven_years_economy,
                model.product.economy,
                model.product.currency
            )
            // Any bought state other than the three listed that reaches this branch throws
            // IllegalArgumentException, so a new state value needs its own entry here.
            val text = when (model.product.boughtState) {
                ProductStateMapper.BOUGHT.SAME -> R.string.seven_years_tariff_connected
                ProductStateMapper.BOUGHT.OTHER_GOOGLE -> R.string.billing_list_another_google_play_account_no_wrap
                ProductStateMapper.BOUGHT.OTHER_CLOUD -> R.string.billing_list_another_cloud_account_no_wrap
                else -> throw IllegalArgumentException()
            }
            boughtButton.setText(text)
        }

        // The listener is replaced on every bind and rechecks the captured model's state at click
        // time, so a tap does nothing for a product whose state is not NONE.
        buyButton.setOnClickListener {
            val state = model.product.boughtState
            if (state == ProductStateMapper.BOUGHT.NONE) {
                viewCallbacks.onBuy(model.product.productId)
            }
        }
    }

}

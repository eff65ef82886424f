/*
 * Renders one purchasable plan card. bind casts the model to Product and finds the CardDescriber
 * in tariffsConfig.cards whose id equals the SKU product id. It wraps that describer in a
 * TariffDescription and passes it to TariffViewBase in a fixed order: reset, header, description,
 * pricing, then state. After that it picks the buy button text from the purchase state and routes
 * card and buy clicks to the action listener. Last, it fills the optional card-details view from
 * the config.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.Button
import ui.actions.ActionHolder
import carddetails.CardDetailsHolder
import billing.promo.config2.CardDescriber
import billing.promo.config2.TariffsConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.utils.CurrencyFormatter
import vk.team.cloud.logger.facade.CloudLogger

class TariffCardHolder(
    itemView: View,
    action: ActionListener2,
    private val cardRendered: TariffViewBase,
    private val tariffsConfig: TariffsConfig
) : ActionHolder<Any>(itemView, action) {

    /**
     * size holds the whole-number GB size, and salePercent is filled from sku.productNumber.
     */
    data class TariffDescription(
        val size: Int,
        val describer: CardDescriber,
        val salePercent: Int? = null
    )

    /**
     * This is null when the layout has no R.id.cardDetails view, and then the details step in bind
     * is skipped.
     */
    private val cardDetailsHolder: CardDetailsHolder? =
        itemView.findViewById<View>(R.id.cardDetails)?.let { CardDetailsHolder(it) }

    override fun reset() {}

    override fun bind(model: Any) {
        val album = model as Product
        val sku = album.skuDetails
        val size = sku.spaceSizeGb
        // first throws NoSuchElementException when no configured card id equals the productId, so
        // every SKU shown needs a matching card in tariffsConfig.cards.
        val description = tariffsConfig.cards.first { it.id == sku.productId }
            .let { TariffDescription(size.toInt(), it, sku.productNumber) }
        CloudLogger.logDebug(COMMON_PROMO_CONFIG_TAG) { tariffsConfig.toString() }
        // The reset comes before the other bind steps so that a recycled view does not keep state
        // from the product it showed before.
        cardRendered.resetCard(itemView)
        cardRendered.bindHeader(itemView, description)
        cardRendered.bindDescription(itemView, description)
        cardRendered.bindPricing(
            itemView,
            description,
            sku.subscriptionPeriodString.toLowerCaseUs(),
            CurrencyFormatter.getPriceUnits(sku),
            CurrencyFormatter.getIntroPriceUnits(sku),
            sku.currencyCode
        )
        cardRendered.bindState(itemView, album.inactive)
        applyButtonText(album, cardRendered.buyButton(itemView))
        itemView.setOnClickListener {
            onCardClick(album, it)
        }
        // The buy listener is attached only when an action listener exists, while the card click
        // listener is always set.
        action?.let { listener ->
            cardRendered.buyButton(itemView).setOnClickListener {
                onBuyClick(listener, sku, it)
            }
        }
        cardDetailsHolder?.bindDetails(
            tariffsConfig.additionalButton,
            description.describer.cardPresent.partnersPresents
        )
    }

    private fun applyButtonText(product: Product, button: Button) {
        when {
            // An active product takes precedence over one that only has a purchase. In the else
            // case the button keeps whatever text it already had.
            product.isActiveAndPurchased() || product.isActive -> {
                val activeText = 2132083958
                button.text = itemView.getString2(activeText)
            }
            product.hasPurchase() -> {
                val placeOrder = 2132083147
                button.text = itemView.getString2(placeOrder)
            }
            else -> { }
        }
    }

    private fun onCardClick(product: Product, v: View) {
        // A card click reports position -1 and the Product, whereas a buy click reports the
        // adapter position and the SKU details.
        action?.onItemAction(13, -1, product)
    }

    private fun onBuyClick(action: ActionListener2, skuDetails: CloudSkuDetails, view: View) {
        action.onItemAction(1, adapterPosition, skuDetails)
    }

    companion object {
        const val COMMON_PROMO_CONFIG_TAG = "common_promo_config"

    }

}

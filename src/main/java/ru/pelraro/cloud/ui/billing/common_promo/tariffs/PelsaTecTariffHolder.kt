/*
 * Binds one tariff card in a billing list. It casts the model to Product, finds the matching
 * describer in the promo tariffs config, and fills the header, the description and discount
 * widget, the price texts and the buy button from them. The config is read again through
 * tariffConfig on each access, so each bind uses the manager's current config. Clicks go to the
 * adapter's action callback: a card tap sends code 13 with the product, and a buy tap sends code 1
 * with the adapter position and the SKU details.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.pelraro.cloud.library.extensions.view.getString
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.ButtonStyle
import billing.promo.config2.DiscountConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffDescriber
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffType
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffsConfig
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecCardWidget
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecCardWithSale
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader
import ru.pelraro.cloud.ui.billing.widgets.TextCardWidget
import ru.pelraro.cloud.ui.views.adapters.callbacks.ItemActionCallback
import ru.pelraro.cloud.ui.views.adapters.holders.BaseItemHolder
import ru.pelraro.cloud.utils.DebugLog
import ru.pelraro.cloud.utils.DimensionUtils
import ru.pelraro.cloud.utils.PriceFormatter

class PelsaTecTariffHolder(itemView : View, action: ItemActionCallback) : BaseItemHolder<Any>(itemView, action) {
    /**
     * Read again from the singleton manager on every access; the holder never caches it.
     */
    val tariffConfig: TariffsConfig
        get() = PelsaTecManager.instance.config.tariffs

    override fun bind(model: Any) {
        // Smart-casts model to Product for the rest of bind; a model of any other type throws
        // ClassCastException.
        model as Product

        val tariffState = model.skuDetails.storageSize

        // Throws NoSuchElementException when no describer has the SKU's product id.
        val tariff = tariffConfig.describers.first { it.productId == model.skuDetails.productId }


        // The storage size is converted with toInt(); the sale percent is added only to the copy
        // given to the card widget below.
        val tariffDesc = TariffDescription(tariffState.toInt(), tariff)

        DebugLog.d("common_promo_config", tariffConfig.toString())

        val cardView = itemView as CardView
        cardView.setCardBackgroundColor(tariffConfig.backgroundColor)
        // The configured corner radius is in dp and is converted to pixels for this device.
        cardView.radius = DimensionUtils.dpToPx(itemView.context, tariffConfig.cornerRadius)

        val headerView = itemView.findViewById<PelsaTecSimpleHeader>(R.id.plan_card_title)

        bindHeader(headerView, tariffDesc, tariffConfig.header)

        val cardWidget = itemView.findViewById<View>(R.id.plan_card_icon) as PelsaTecCardWidget
        // The header gets the description without salePercent; only the card widget sees it.
        bindDescriptionAndDiscount(cardWidget, tariffDesc.copy(salePercent = model.skuDetails.salePercent), tariffConfig.discount)

        val priceView = itemView.findViewById<TextView>(R.id.plan_card_price)
        val discountView = itemView.findViewById<TextView>(R.id.plan_card_saving)
        renderPriceAndSaving(priceView, discountView, model.skuDetails, tariffConfig)

        val buyBtn = itemView.findViewById<Button>(R.id.plan_card_buy_btn)
        bindBuyButton(model, buyBtn, tariffConfig.button)

        // Passes -1 as the position, unlike the buy button, which passes adapterPosition.
        itemView.setOnClickListener {
            actionCallback?.onAction(13,-1, model)
        }

        // The local copy lets the buy listener call the callback that was present when bind ran.
        val callback = actionCallback

        callback?.let {
            // The buy listener is set only when a callback exists.
            itemView.findViewById<Button>(R.id.plan_card_buy_btn).setOnClickListener {
                callback.onAction(1, adapterPosition, model.skuDetails)
            }
        }

    }

    private fun bindDescriptionAndDiscount(cardWidget: PelsaTecCardWidget, description: TariffDescription, discount: DiscountConfig) {
        cardWidget.description = description
        // Only the sale variant of the card takes a discount config.
        if (cardWidget is PelsaTecCardWithSale) {
            cardWidget.discount = discount
        }
    }

    private fun renderPriceAndSaving(priceView: TextView, savingView: TextView, details: CloudSkuDetails, tariffs: TariffsConfig) {
        // Runs the lower-cased subscription period through the config's formatter; the result
        // becomes the text after the slash in the price.
        val f = tariffConfig.periodFormatter
        val result = f.invoke(details.subscriptionPeriod.lowercase(Locale.ENGLISH))

        val priceFloat = PriceFormatter.getPrice(details)
        val monthPriceFloat = PriceFormatter.getMonthPrice(details)

        // Tariff type ONE shows the per-month price; every other type shows the full price.
        val price = PriceFormatter.formatPrice(
            itemView.context,
            if (tariffConfig.tariffType == TariffType.ONE) monthPriceFloat else priceFloat,
            details.currencyCode,
            false
        )
        // The saving shown is the full price minus the month price, formatted in the same
        // currency.
        val discount = PriceFormatter.formatPrice(itemView.context, priceFloat - monthPriceFloat, details.currencyCode, false)

        // A formatted price P and period text T give "P/T".
        val period = "$price/$result"

        val priceConfig = tariffs.price
        // Puts the price/period text in place of the ##price## placeholder in the configured
        // template.
        priceConfig.applyTemplate(itemView.findViewById<TextView>(R.id.plan_card_price), listOf<CharSequence>("##price##"), listOf { "$period" })

        val discountConfig = tariffs.priceDiscount
        // Puts the formatted saving in place of the ##discount## placeholder in the saving view's
        // template.
        discountConfig.applyTemplate(savingView, listOf<CharSequence>("##discount##"), listOf { "$discount" })
    }

    private fun bindHeader(header: TextCardWidget, description: TariffDescription, textConfig: TextConfig) {
        header.description = description
        header.textConfig = textConfig
    }

    private fun bindBuyButton(product: Product, button: Button, style: ButtonStyle) {
        // Availability sets both the enabled state and which background is used.
        button.isEnabled = product.isAvailable

        style.textConfig.applyTo(button, null)

        button.background = if (product.isAvailable) style.enabledBackground else style.disabledBackground

        // Purchased or active takes priority over the other-account case; if neither holds, the
        // text set by the text config stays.
        when {
            product.isPurchased || product.isActive -> {
                button.text = itemView.getString(R.string.common_promo_tariff_buy_button_text_already_bought)
            }
            product.isOnOtherAccount -> {
                button.text = itemView.getString(R.string.billing_list_another_cloud_account)
            }
        }
    }


    /**
     * Nothing needs clearing when the holder is recycled.
     */
    override fun reset() {
    }

    /**
     * Card data shared by the header and card widgets; salePercent stays null except in the copy
     * passed to the card widget.
     */
    data class TariffDescription(
        val size: Int,
        val describer: TariffDescriber,
        val salePercent: Int? = null
    )

    companion object
}

/*
 * Draws a tariff card from a CardConfig through View extension functions called on the card's root
 * view: card style, header, description and discount, price text, and button state. Each view is
 * found by id on every call. The protected find functions are open, so a subclass can point them
 * at other views. No call order is enforced, and each function applies only its own part of the
 * config.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffType
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecCardWidget
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecCardWithSale
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader
import ru.pelraro.cloud.utils.PriceFormatter
import ru.pelraro.cloud.utils.ViewUtils
import v9.ViewIds
import vi.CardConfig

open class CardRendered(private val config: CardConfig) {

    open fun View.button() = findViewById<Button>(ViewIds.card_button)

    protected fun getConfig() = config

    protected open fun View.findContainer() = findViewById<View>(ViewIds.card_container)

    protected open fun View.price() = findViewById<TextView>(ViewIds.card_price)

    /**
     * The root must be a CardView, or the cast throws ClassCastException. cornerRadius is
     * converted from dp to pixels for the current screen density.
     */
    open fun View.applyCardStyle() {
        val cardView = this as CardView
        cardView.setCardBackgroundColor(getConfig().backgroundColor)
        cardView.radius = ViewUtils.dpToPx(cardView.context, getConfig().cornerRadius).toFloat()
    }

    /**
     * The button's text style is reapplied on every toggle, and then the background is swapped
     * between the enabled and disabled drawables.
     */
    open fun View.setButtonEnabled(enabled: Boolean) {
        button().isEnabled = enabled
        getConfig().buttonConfig.textConfig.applyTo(button(), null)
        button().background = if (enabled) getConfig().buttonConfig.enabledBackground else getConfig().buttonConfig.disabledBackground
    }

    open fun View.bindCard(description: CardConfig.Description) {
        // The container must be a PelsaTecCardWidget. Only the sale variant takes a discount.
        val card = findContainer() as PelsaTecCardWidget
        card.setDescription(description)

        if (card is PelsaTecCardWithSale) {
            // get disscount from config
            card.setDiscount(getConfig().discount)
        }
    }

    /**
     * Tariff type ONE shows priceContainer, and every other type shows priceOneMonth. The
     * formatted amount is joined with the text from periodFormatter as "amount/rate", and that
     * string replaces "##price##" in the price text. Example: priceOneMonth 199 with a rate of
     * "month" gives "<199 formatted in currencyCode>/month".
     */
    open fun View.renderPriceAndSaving(
        description: CardConfig.Description,
        skuPeriod: String,
        priceOneMonth: Long,
        priceContainer: Long,
        currencyCode: String
    ) {
        val ratePrice = getConfig().periodFormatter(skuPeriod)

        val formattedPrice = PriceFormatter.format(
            context,
            if (getConfig().tariffType == TariffType.ONE) priceContainer else priceOneMonth,
            currencyCode,
            false
        )
        val formattedPriceOneMonth =
            PriceFormatter.format(context, priceOneMonth - priceContainer, currencyCode, false)

        val formattedResult = "${formattedPrice}/${ratePrice}"

        getConfig().priceTextConfig.applyWithReplacements(
            price(),
            listOf("##price##"),
            listOf({ _: Int -> formattedResult })
        )
    }

    /**
     * The header is looked up once for the description and again for its text style.
     */
    open fun View.renderHeader(description: CardConfig.Description) {
        findHeader().setDescription(description)
        findHeader().setTextConfig(getConfig().headerTextConfig)
    }

    protected open fun View.findHeader() = findViewById<PelsaTecSimpleHeader>(ViewIds.card_header)
}

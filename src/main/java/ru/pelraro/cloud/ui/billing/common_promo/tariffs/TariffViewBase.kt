package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.Button
import android.widget.TextView
import billing.promo.config2.TariffsConfig
import ru.pelraro.cloud.databinding.PelsaTecTariffViewBinding
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader
import ru.pelraro.cloud.utils.CurrencyFormatter
import ru.pelraro.cloud.utils.ViewUtils2

/**
 * Draws one promo tariff card from the tariffs config: the size header, the price in the buy
 * button and the saving line, and the button's enabled look.
 */
open class TariffViewBase(
    protected val config: TariffsConfig,
    private val baseBinding: () -> PelsaTecTariffViewBinding
) {

    protected open val View.header: PelsaTecSimpleHeader
        get() = baseBinding().header

    protected open val View.buyButton: Button
        get() = baseBinding().button

    protected open val View.priceText: TextView
        get() = baseBinding().subtitleText

    /** The view that carries the card's label; a card without its own label view gives the card itself. */
    protected open val View.labelView: View
        get() = this

    protected open fun View.applyCardBackground() {
        baseBinding().innerCard.setCardBackgroundColor(config.cardBackground)
        baseBinding().innerCard.radius = ViewUtils2.dpToPixels(context, config.cardCornerRadius).toFloat()
    }

    protected open fun View.setBuyEnabled(isEnabled: Boolean) {
        buyButton.isEnabled = isEnabled
        buyButton.background = if (isEnabled) {
            config.buyButton.background
        } else {
            config.buyButton.backgroundNotEnabled
        }
    }

    protected open fun View.bindDescription(description: TariffCardHolder.TariffDescription) {
        // The size header and the price lines carry this card; it has no description line.
    }

    protected open fun View.bindPrice(
        description: TariffCardHolder.TariffDescription,
        skuPeriod: String,
        price: Long,
        introPrice: Long,
        currencyCode: String
    ) {
        val localizedPeriod = config.period(skuPeriod)
        // A zero or negative intro price means no offer, so the regular price is shown.
        val shownPrice = if (introPrice > 0) introPrice else price
        val priceStr = CurrencyFormatter.formatCurrencyAmount(context, shownPrice, currencyCode, false).toString()
        val fullPriceStr = CurrencyFormatter.formatCurrencyAmount(context, price, currencyCode, false).toString()
        config.buyButton.text.applyToTextView(
            buyButton,
            listOf("##price##", "##period##"),
            listOf<(Int) -> String>({ priceStr }, { localizedPeriod })
        )
        config.subtitle.applyToTextView(
            priceText,
            listOf("##price##", "##full_price##", "##period##"),
            listOf<(Int) -> String>({ priceStr }, { fullPriceStr }, { localizedPeriod })
        )
    }

    fun resetCard(view: View) {
        view.applyCardBackground()
        view.setBuyEnabled(true)
    }

    fun bindHeader(view: View, description: TariffCardHolder.TariffDescription) {
        val header = view.header
        header.tariffSize = config.tariffSize
        header.description = description
        header.textConfig = config.title
    }

    @JvmName("bindDescriptionOf")
    fun bindDescription(view: View, description: TariffCardHolder.TariffDescription) {
        view.bindDescription(description)
    }

    fun bindPricing(
        view: View,
        description: TariffCardHolder.TariffDescription,
        skuPeriod: String,
        price: Long,
        introPrice: Long,
        currencyCode: String
    ) {
        view.bindPrice(description, skuPeriod, price, introPrice, currencyCode)
    }

    /** An inactive product cannot be bought, so its buy button is disabled. */
    fun bindState(view: View, inactive: Boolean) {
        view.setBuyEnabled(!inactive)
    }

    fun buyButton(view: View): Button = view.buyButton
}

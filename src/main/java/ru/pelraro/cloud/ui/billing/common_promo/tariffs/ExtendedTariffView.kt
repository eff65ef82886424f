/*
 * Renders the extended tariff card on top of TariffViewBase by supplying its header and button
 * views and styling them from TariffsConfig. All price text is filled in bindPrice, where the
 * formatted intro, regular, multiplied and saved amounts are substituted into configured
 * templates. The discount label and the subtitle badge are styled there too, using drawables
 * rounded at only one corner.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.TextView
import app.pelsatec.buildRoundedDrawable
import billing.promo.config2.TariffsConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PelsaTecExtendedTariffViewBinding
import ru.pelraro.cloud.databinding.PelsaTecTariffViewBinding
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader
import ru.pelraro.cloud.utils.CurrencyFormatter
import ru.pelraro.cloud.utils.ViewUtils2

/**
 * binding holds this card's own views, and baseBinding is passed through to TariffViewBase as a
 * factory function.
 */
internal class ExtendedTariffView(
    config: TariffsConfig,
    private val binding: PelsaTecExtendedTariffViewBinding,
    baseBinding: () -> PelsaTecTariffViewBinding
) : TariffViewBase(config, baseBinding) {
    override val View.header: PelsaTecSimpleHeader
        get() = binding.header
    override val View.buyButton: Button
        get() = binding.actionButton
    /**
     * The price text and the buy button are the same view, so the text written to buyButton in
     * bindPrice is the price display.
     */
    override val View.priceText: TextView
        get() = binding.actionButton

    /**
     * Clipping to the BACKGROUND outline keeps children inside the drawable's rounded corners.
     */
    override fun View.applyCardBackground() {
        background = buildRoundedDrawable(context, config.cardCornerRadius, config.cardBackground)
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }

    /**
     * Sets the enabled flag and swaps between the configured enabled and disabled backgrounds
     * together.
     */
    override fun View.setBuyEnabled(
        isEnabled: Boolean
    ) {
        buyButton.isEnabled = isEnabled
        buyButton.background = if (isEnabled) {
            config.buyButton.background
        } else {
            config.buyButton.backgroundNotEnabled
        }
    }

    override fun View.bindDescription(description: TariffCardHolder.TariffDescription) {
        // The extended card binds its description in bindPrice
    }

    /**
     * Example: price 1000, introPrice 700 and multiplier 1.5 give a full price of 1500 and a
     * saving of 300, and the button shows the 700 amount. Without multiplierInfo, the coefficient
     * is 1.0 and the full price equals price.
     */
    override fun View.bindPrice(
        description: TariffCardHolder.TariffDescription,
        skuPeriod: String,
        price: Long,
        introPrice: Long,
        currencyCode: String
    ) {
        val localizedPeriod = config.period(skuPeriod)
        val discountCoefficient = description.describer.multiplierInfo?.multiplier ?: 1.0

        val salePriceStr = CurrencyFormatter.formatCurrencyAmount(context, introPrice, currencyCode, false)
        val priceStr = CurrencyFormatter.formatCurrencyAmount(context, price, currencyCode, false)
        // The conversion truncates, so 999 × 1.5 = 1498.5 becomes 1498.
        val fullPriceWithDiscount = (price * discountCoefficient).toLong()
        val fullPriceStr = CurrencyFormatter.formatCurrencyAmount(context, fullPriceWithDiscount, currencyCode, false)
        // With no intro price (0), the saving equals the whole price.
        val totalSaving = price - introPrice
        val savingStr = CurrencyFormatter.formatCurrencyAmount(context, totalSaving, currencyCode, false)
        val fmtPrice = if (introPrice > 0) salePriceStr else priceStr

        // The placeholder list and the replacement list are given in matching order.
        config.buyButton.text.applyToTextView(
            buyButton,
            listOf(
                "##price##",
                "##period##"
            ),
            listOf<(Int) -> String>(
                { "$fmtPrice" },
                { localizedPeriod }
            )
        )

        // The subtitle template receives the intro amount, the multiplied full price and the
        // period.
        config.subtitle.applyToTextView(
            savingTitle,
            listOf(
                "##price##",
                "##full_price##",
                "##period##"
            ),
            listOf<(Int) -> String>(
                { "$salePriceStr" },
                { "$fullPriceStr" },
                { localizedPeriod }
            )
        )

        // The discount label appears only when the tariff has a sale percent and the config also
        // defines a discount. Only in that case does firstBlock get the discount-coloured
        // background.
        if (description.salePercent != null && config.discount != null) {
            config.discount!!.text.applyToTextView(
                binding.pelsaTecWideTariffViewLabelsDiscount,
                listOf("##sale##"),
                listOf<(Int) -> String>({ description.salePercent!!.toString() })
            )
            binding.pelsaTecWideTariffViewLabelsDiscount.visibility = View.VISIBLE
            binding.firstBlock.background = context.roundedDrawable(20, config.discount!!.backgroundColor)
        } else {
            binding.pelsaTecWideTariffViewLabelsDiscount.visibility = View.GONE
        }

        val subtitle = description.describer.header

        // The badge takes its colour, background, typeface and size from the describer's header
        // and shows the formatted saving.
        binding.firstSubtitle.setTextColor(subtitle.textColor)
        binding.firstSubtitle.background = context.roundedDrawable(20, subtitle.backGroundColor)
        binding.firstSubtitle.typeface = subtitle.textTypefaceConfig?.typeface
        binding.firstSubtitle.text = context.getString(R.string.common_promo_full_price, savingStr)
        binding.firstSubtitle.setTextSize(subtitle.fontSize.toFloat())
    }

    // Only the bottom-left corner is rounded
    private fun Context.roundedDrawable(rad: Int, colorInt: Int): ShapeDrawable {
        val radius = ViewUtils2.dpToPixels(this, rad).toFloat()
        // RoundRectShape takes eight radii, one x/y pair per corner starting at top-left and going
        // clockwise. Six zeros followed by two radius values round only the last corner.
        val radii = ((0..5).map { 0f } + radius + radius).toFloatArray()
        val drawable = ShapeDrawable(RoundRectShape(radii, null, null))
        drawable.paint.color = colorInt
        return drawable
    }

    protected val View.savingTitle: TextView
        get() = binding.pelsaTecWideTariffViewSaving

    /**
     * This card has no label view, so any read of labelView throws UnsupportedOperationException.
     */
    override val View.labelView: View
        get() = throw UnsupportedOperationException()
}

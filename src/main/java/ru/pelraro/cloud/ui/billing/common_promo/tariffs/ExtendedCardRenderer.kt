/*
 * Renders a wide promo tariff card: it finds the card's child views by id and styles them from the
 * CardConfig given to the constructor. The base renderer calls these View extensions on the card's
 * root view, so every id lookup is relative to that root. renderPriceAndSaving formats several
 * amounts with PriceFormatter, puts them into the button, the saving text and the labels, and
 * shows or hides the discount label. applyBackground clips the whole card to its rounded
 * background.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.common_promo.config.createRoundedDrawable
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader
import ru.pelraro.cloud.utils.PriceFormatter
import ru.pelraro.cloud.utils.ViewUtils
import v9.ViewIds
import vi.CardConfig
import vi.PriceInfo

class ExtendedCardRenderer constructor(config: CardConfig) :
    CardRendered(config) {

    /**
     * Builds the fill for the label strip. rad is in dp and is converted to pixels, and the same
     * pixel value is used as both the x and the y radius of the corner.
     */
    private fun createRoundedBackground(
        context: Context,
        rad: Int,
        colorInt: Int
    ): ShapeDrawable {
        val rPx = ViewUtils.dpToPx(context, rad)
        val roundedRadii =
            ((0..5).map { 0.0f } + rPx + rPx).toFloatArray() // only the bottom-left corner is rounded
        val background = ShapeDrawable(RoundRectShape(roundedRadii, null, null))
        background.paint.color = colorInt
        return background
    }

    override fun View.button(): Button {
        return findViewById(ViewIds.common_promo_wide_tariff_view_buy)
    }

    /**
     * This layout has no placeholder view, so any caller that asks for one gets
     * UnsupportedOperationException.
     */
    override fun View.getPlaceholderView(): View {
        throw UnsupportedOperationException()
    }

    /**
     * Returns the same view as button(), typed as TextView, so buy-text changes and enable changes
     * act on one view.
     */
    override fun View.getBuyView(): TextView {
        return findViewById<Button>(ViewIds.common_promo_wide_tariff_view_buy)
    }

    /**
     * Using the background as the outline and enabling clipToOutline clips the children to the
     * drawable's rounded corners.
     */
    override fun View.applyBackground() {
        val context = context
        background = createRoundedDrawable(
            context,
            config.cornerRadius,
            config.backgroundColor
        )
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }

    /**
     * The enabled flag and the background are set together, so the button's look matches whether
     * it accepts clicks.
     */
    override fun View.setBuyEnabled(buyEnabled: Boolean) {
        button().isEnabled = buyEnabled
        button().background =
            if (buyEnabled) config.buttonConfig.enabledBackground else config.buttonConfig.disabledBackground
    }

    override fun View.bindDescription(description: CardConfig.Description) {
    }

    override fun View.renderPriceAndSaving(
        description: CardConfig.Description,
        skuPeriod: String,
        skuMicros: Long,
        discountMicros: Long,
        currencyCode: String
    ) {
        // Example: skuMicros 1_000_000, discountMicros 700_000 and coefficient 1.2 give newPrice
        // from 700_000, priceStr from 1_000_000, fullNewPriceStr from 1_200_000 and saving from
        // 300_000. With no priceInfo the coefficient falls back to 1.0.
        val periodText = config.periodFormatter.invoke(skuPeriod)
        val pi: PriceInfo? = description.card.priceInfo
        val totalCoeff = pi?.coefficient ?: 1.0

        val newPrice = PriceFormatter.format(
            context = context,
            amountMicros = discountMicros,
            currency = currencyCode,
            discountPercent = false
        )

        val priceStr = PriceFormatter.format(
            context = context,
            amountMicros = skuMicros,
            currency = currencyCode,
            discountPercent = false
        )

        val fullNewPriceStr = PriceFormatter.format(
            context = context,
            amountMicros = (skuMicros * totalCoeff).toLong(),
            currency = currencyCode,
            discountPercent = false
        )

        val saving = PriceFormatter.format(
            context = context,
            amountMicros = skuMicros - discountMicros,
            currency = currencyCode,
            discountPercent = false
        )

        // A discountMicros of zero or less means there is no discounted price, so the button shows
        // the full price.
        val mainPrice = if(discountMicros > 0)  newPrice else  priceStr

        // Keys are matched to values by position, and each value is passed as a lambda rather than
        // as a ready string.
        config.buttonConfig.textConfig.applyText(
            view = button(),
            keys = listOf("##price##", "##period##"),
            values = listOf({ mainPrice.toString() }, { periodText })
        )

        config.savingTextConfig.applyText(
            view = savingView,
            keys = listOf("##price##", "##full_price##", "##period##"),
            values = listOf({ newPrice.toString() }, { fullNewPriceStr.toString() }, { periodText })
        )

        // The discount label shows only when the description has a discount and the config defines
        // a label. Otherwise it is set to GONE, so it takes no space.
        if (description.discount != null && config.discountLabel != null) {
            config.discountLabel.textConfig.applyText(
                view = findViewById(ViewIds.common_promo_wide_tariff_view_labels_discount),
                listOf("##sale##"),
                listOf { description.discount.toString() }
            )
            findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_discount).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.common_promo_wide_tariff_view_labels).background = createRoundedBackground(
                context,
                20, config.discountLabel.backgroundColor
            )
        } else {
            findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_discount).visibility = View.GONE
        }
        // The sale label is restyled from the card header on every render. Its text is the string
        // resource filled with the formatted saving.
        val header = description.card.header
        findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_sale).setTextColor(header.textColor)
        findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_sale).background =
            createRoundedBackground(context, 20, header.backGroundColor)
        findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_sale).typeface = header.textTypefaceConfig?.typeface
        findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_sale).text = context.getString(
            R.string.promo_80gb_tariff_activity_sale,
            saving
        )
        findViewById<TextView>(ViewIds.common_promo_wide_tariff_view_labels_sale).textSize = header.fontSize
    }

    override fun View.header(): PelsaTecSimpleHeader {
        return findViewById(ViewIds.common_promo_wide_tariff_view_header)
    }

    protected val View.savingView: TextView
        get() = findViewById(ViewIds.common_promo_wide_tariff_view_saving)
}

/*
 * Groupie list item that advertises a discounted subscription. It builds a subtitle and a title
 * from the promotion's unlocked period and the SKU's size, discount number and prices. The action
 * button hands the SKU back to the caller. Both texts reuse the same size and period strings
 * computed at the start of bind.
 */
package promo.items

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.databinding.DiscountPromotionBinding
import ru.pelraro.cloud.library.extensions.colorSubstring
import ru.pelraro.cloud.utils.CurrencyFormatter

class DiscountPromotionItem(
    private val promo: BillingPromotion,
    private val sku: CloudSkuDetails,
    private val actionByClick: ((CloudSkuDetails) -> Unit)
) : BindableItem<DiscountPromotionBinding>() {

    /**
     * Items for the same promotion id get the same id, whatever SKU they carry.
     */
    override fun getId(): Long = promo.id.hashCode().toLong()

    override fun getLayout(): Int = R.layout.discount_promotion

    override fun bind(viewBinding: DiscountPromotionBinding, position: Int) {
        val formatedSpaceSize = viewBinding.root.context.getString(R.string.promo_gb_second,
            sku.spaceSizeGb.toString())
        val days = CloudSkuDetails.PARSER.parsePeriodDays(promo.unlocked.period)
        // Periods under 365 days use the day plural, so 30 days gives the plural form filled with
        // 30; 365 or more shows the year label instead.
        val formatedDays = if (days < 365) viewBinding.root.context.resources.getQuantityString(R.plurals.quantity_day_value, days, days)
        else viewBinding.root.context.getString(R.string.subscription_period_year)

        viewBinding.subtitle.let {
            // The product number is shown as a percentage, so 50 becomes "50%", and the size text
            // is recolored with the primary text color.
            it.text = it.context.getString(
                    R.string.discount_pomotion_subtitle,
                    formatedSpaceSize,
                    "${sku.productNumber}%",
                    formatedDays.toString()
                ).colorSubstring(
                formatedSpaceSize,
                ContextCompat.getColor(it.context, R.color.primary_text)
            )
        }

        viewBinding.title.let {
            val introPriceUnits = CurrencyFormatter.getIntroPriceUnits(sku)
            val priceUnits = CurrencyFormatter.getPriceUnits(sku)
            val currencyCode = sku.currencyCode

            it.text = it.context.getString(
                R.string.discount_promotion_info,
                formatedSpaceSize,
                formatedDays.toString(),
                CurrencyFormatter.formatCurrencyAmount(it.context, introPriceUnits, currencyCode, false),
                CurrencyFormatter.formatCurrencyAmount(it.context, priceUnits, currencyCode, false)
            )
        }

        viewBinding.actionButton.setOnClickListener {
            actionByClick.invoke(sku)
        }
    }

    override fun initializeViewBinding(view: View): DiscountPromotionBinding = DiscountPromotionBinding.bind(view)
}

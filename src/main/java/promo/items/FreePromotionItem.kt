/*
 * Groupie list item for a free promotion. It shows when the offer expires and the storage size and
 * period it unlocks. Its button shows the SKU's regular price per billing period and hands the SKU
 * back on click. The second and third lines compute the size and period text the same way. The
 * price goes through formatPrice and getCurrencySymbol before it is placed in a period-specific
 * string.
 */
package promo.items

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.databinding.FreePromotionBinding
import ru.pelraro.cloud.library.extensions.colorSubstring
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import java.text.SimpleDateFormat
import java.util.Date

class FreePromotionItem(
    private val promo: BillingPromotion,
    private val sku: CloudSkuDetails,
    private val actionByClick: ((CloudSkuDetails) -> Unit)
) : BindableItem<FreePromotionBinding>() {

    /**
     * Uses the first configured locale; English puts the month name before the day number, and
     * every other language puts the day first.
     */
    private fun formatExpireDate(date: Date, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val package_of_month_day_date: String = if (locale.language.toLowerCaseUs() == "en") "MMMM d" else "d MMMM"
        val dateFormat = SimpleDateFormat(package_of_month_day_date, locale)
        return dateFormat.format(date)
    }

    /**
     * Matches the code case-insensitively: RUB and USD map to their symbols, and any other code is
     * returned as written, so EUR stays EUR.
     */
    private fun getCurrencySymbol(): String {
        val currencyCode = sku.currencyCode.lowercase()
        return if (currencyCode == "rub") {
            "₽"
        } else if (currencyCode == "usd") {
            "$"
        } else {
            sku.currencyCode
        }
    }

    /**
     * Called with sku.priceMicros; a whole amount prints as an integer, so 299000000 gives 299,
     * while 299990000 is rounded by %.0f to 300.
     */
    private fun formatPrice(priceMicros: Long): String {
        val truncatedPrice = sku.priceMicros
        return if (truncatedPrice == (priceMicros / 1000000) * 1000000) String.format("%d", priceMicros / 1000000)
        else String.format("%.0f", priceMicros.toDouble() / 1000000)
    }

    override fun bind(viewBinding: FreePromotionBinding, position: Int) {
        viewBinding.button.setOnClickListener {
            actionByClick(sku)
        }

        viewBinding.firstTextView.let {
            // expireAt is multiplied by 1000 because Date takes milliseconds, so the value is
            // treated as seconds.
            it.text = "${it.context.getString(R.string.free_promotion_price)} ${formatExpireDate(Date(promo.expireAt * 1000L), it.context)}"
        }

        viewBinding.thirdTextView.let {
            val formatedSpaceSize = it.context.getString(R.string.promo_gb_second,
                sku.spaceSizeGb.toString())
            val days = CloudSkuDetails.PARSER.parsePeriodDays(promo.unlocked.period)
            val formatedDays = if (days < 365) it.context.resources.getQuantityString(R.plurals.quantity_day_value, days, days)
            else it.context.getString(R.string.subscription_period_year)
            it.text = it.context.getString(R.string.free_promotion_third_text, formatedSpaceSize, formatedDays)
        }

        viewBinding.secondTextView.let {
            val formatedSpaceSize = it.context.getString(R.string.promo_gb_second,
                sku.spaceSizeGb.toString())
            val days = CloudSkuDetails.PARSER.parsePeriodDays(promo.unlocked.period)
            val formatedDays = if (days < 365) it.context.resources.getQuantityString(R.plurals.quantity_day_value, days, days)
            else it.context.getString(R.string.subscription_period_year)
            // Only the size text is recolored, with the accent color.
            it.text = it.context.getString(
                    R.string.free_promotion_free_statys,
                    formatedSpaceSize,
                    formatedDays
                ).colorSubstring(
                formatedSpaceSize,
                ContextCompat.getColor(it.context, R.color.cloud_accent)
            )
        }

        viewBinding.button.let {
            val price = "${formatPrice(sku.priceMicros)} ${getCurrencySymbol()}"

            // Monthly, quarterly and yearly SKUs get their own wording; any other period falls
            // back to the monthly text.
            val text = when (sku.subscriptionPeriod) {
                ProductPeriod.MONTHLY -> it.context.getString(R.string.think_about_it_monthly, price)
                ProductPeriod.MONTH_3 -> it.context.getString(R.string.think_about_it_quarterly, price)
                ProductPeriod.YEARLY -> it.context.getString(R.string.think_about_it_yearly, price)
                else -> it.context.getString(R.string.think_about_it_monthly, price)
            }

            it.text = text
        }
    }

    override fun getId(): Long = promo.id.hashCode().toLong()

    override fun getLayout(): Int = R.layout.free_promotion

    override fun initializeViewBinding(view: View): FreePromotionBinding = FreePromotionBinding.bind(view)

    companion object {
        internal const val MAX_TEXT_LINES = 8
    }
}

/*
 * Renders a promotion card for a trial product: an expiry headline, a plan description in two text
 * views with the storage size highlighted, and a buy button whose label carries the price. bind
 * reads everything from trial.skuDetails and the expiry date, taking strings from the views'
 * context, while the private helpers format the date, currency symbol and price. A button click
 * hands the sku to actionByClick.
 */
package promo.items

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.databinding.FreePromotionBinding
import ru.pelraro.cloud.library.extensions.colorSubstring
import ru.pelraro.cloud.library.extensions.toLowerCaseUs

class FreePromotionItem2(
        private val trial: Product,
        private val dateExpired: Date,
        private val actionByClick: (CloudSkuDetails) -> Unit,
) : BindableItem<FreePromotionBinding>() {

    companion object;

    override fun getLayout() = R.layout.free_promotion

    /**
     * Each call rewrites all texts and the button listener, so a recycled view shows only this
     * item's data.
     */
    override fun bind(vb: FreePromotionBinding, position: Int) = with(vb) {
        val sku = trial.skuDetails
        button.setOnClickListener { onTrialClicked(sku, it) }
        // The welcome string and the localized expiry date are joined with a single space.
        val expiredDescription = firstTextView.context.getString(R.string.trial_welcome_to_premium) + " " + formatExpiryDate(dateExpired, firstTextView.context)
        firstTextView.text = expiredDescription
        thirdTextView.text = thirdTextView.context.getString(
                R.string.trial_soon_expired_description,
                thirdTextView.context.getString(R.string.plan_available_rounded_definition, sku.spaceSizeGb.toString()),
                when {
                    // Periods under 365 normalized units are shown as a days plural, so 90 gives
                    // the days plural for 90; 365 and above use the one-year string.
                    sku.subscriptionPeriod.getNormalizedValue() < 365 -> {
                        thirdTextView.context.resources.getQuantityString(
                                R.plurals.days,
                                sku.subscriptionPeriod.getNormalizedValue(),
                                sku.subscriptionPeriod.getNormalizedValue()
                        )
                    }
                    else -> {
                        thirdTextView.context.getString(R.string.one_year_period)

                    }
                }

        )
        secondTextView.text = with(secondTextView) {
            val description = context.getString(
                    R.string.form_full_price,
                    context.getString(R.string.plan_available_rounded_definition, sku.spaceSizeGb.toString()),
                    when {
                        sku.subscriptionPeriod.getNormalizedValue() < 365 -> {
                            resources.getQuantityString(
                                    R.plurals.days,
                                    sku.subscriptionPeriod.getNormalizedValue(),
                                    sku.subscriptionPeriod.getNormalizedValue()
                            )
                        }
                        else -> {
                            context.getString(R.string.one_year_period)
                        }
                    }
            )
            // Only the storage-size phrase inside the finished description is tinted with
            // R.color.gradient_teal.
            description.colorSubstring(
                    context.getString(R.string.plan_available_rounded_definition, sku.spaceSizeGb.toString()),
                    ContextCompat.getColor(context, R.color.gradient_teal)
            )
        }
        // The button template depends on the period; any period other than the three listed reuses
        // the monthly template.
        button.text = when (sku.subscriptionPeriod) {
            ProductPeriod.MONTHLY -> button.context.getString(
                    R.string.form_full_price_button_monthly,
                    "${formatPrice(sku.priceMicros)} ${currencySymbol()}"
            )
            ProductPeriod.MONTH_3 -> button.context.getString(
                    R.string.form_full_price_button_3month,
                    "${formatPrice(sku.priceMicros)} ${currencySymbol()}"
            )
            ProductPeriod.YEARLY -> button.context.getString(
                    R.string.form_full_price_button_yearly,
                    "${formatPrice(sku.priceMicros)} ${currencySymbol()}"
            )
            else -> button.context.getString(
                    R.string.form_full_price_button_monthly,
                    "${formatPrice(sku.priceMicros)} ${currencySymbol()}"
            )
        }
        // This listener replaces the one set at the top of bind; both end by passing sku to
        // actionByClick.
        button.setOnClickListener { onActionClicked(sku, it) }
    }

    private fun onTrialClicked(sku: CloudSkuDetails, view: View) {
        actionByClick.invoke(sku)
    }

    private fun onActionClicked(sku: CloudSkuDetails, view: View) {
        actionByClick.invoke(sku)
    }

    override fun initializeViewBinding(view: View): FreePromotionBinding = FreePromotionBinding.bind(view)

    /**
     * The id is the absolute hash of the product id, so items for the same product share an id.
     */
    override fun getId() = abs(trial.skuDetails.productId.hashCode()).toLong()

    private fun formatExpiryDate(date: Date, context: Context): String {
        // Only the first locale of the configuration decides the pattern.
        val locale = context.resources.configuration.locales[0]
        // English puts the full month name before the day; every other language puts the day
        // first.
        val dateFormat = if (locale.language.toLowerCaseUs() == "en") {
            SimpleDateFormat("MMMM d", locale)
        } else {
            SimpleDateFormat("d MMMM", locale)
        }
        return dateFormat.format(date)
    }

    private fun currencySymbol(): String {
        // Codes are compared case-insensitively; rub and usd map to symbols, and any other code,
        // such as EUR, is shown as given.
        val currencySymbol = trial.skuDetails.currencyCode.lowercase()
        return when (currencySymbol) {
            "rub" -> "₽"
            "usd" -> "$"
            else -> trial.skuDetails.currencyCode
        }
    }

    private fun formatPrice(priceMicros: Long): String  {
        // Micros divisible by 1,000,000 print as an integer, so 299000000 gives 299, while
        // 299990000 goes through %.0f and rounds to 300.
        return if (trial.skuDetails.priceMicros == (priceMicros / 1000000) * 1000000) {
            "%d".format(priceMicros / 1000000)
        } else {
            "%.0f".format(priceMicros.toDouble() / 1000000)
        }
    }
}

/*
 * Renders a recommended-plan card for one sku: a description and a title built from the storage
 * size and a period label, with the title also carrying intro and regular prices formatted through
 * CurrencyFormatter. The action button passes the sku to actionByClick.
 */
package promo.items

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.databinding.RecomendationPromoBinding
import ru.pelraro.cloud.library.extensions.colorSubstring
import ru.pelraro.cloud.utils.CurrencyFormatter

class RecommendationPromoItem(
        private val sku: CloudSkuDetails,
        private val actionByClick: (CloudSkuDetails) -> Unit
) : BindableItem<RecomendationPromoBinding>() {

    override fun getLayout() = R.layout.recomendation_promo

    override fun bind(vb: RecomendationPromoBinding, position: Int) {
        val storageSize = with(vb) {
            root.context.getString(
                R.string.plan_available_rounded_definition,
                sku.spaceSizeGb.toString()
            )
        }
        // Days come from parsing the period code; under 365 they show as a days plural, such as 30
        // days, and 365 or more as the one-year string.
        val days = CloudSkuDetails.PARSER.parsePeriodDays(sku.subscriptionPeriod.periodCode)
        val subscriptionPeriod = when {
            days < 365 -> vb.root.context.resources.getQuantityString(R.plurals.days, days, days)
            else ->  vb.root.context.getString(R.string.one_year_period)
        }
        with(vb.descriptionText) {
            // productNumber is shown with a percent sign appended, so 15 becomes 15%, and the
            // storage-size phrase is colored with R.color.special_offer_color.
            text = context.getString(
                            R.string.recommended_plan_description,
                            storageSize,
                            sku.productNumber.toString() + "%",
                            subscriptionPeriod
                    ).colorSubstring(storageSize, ContextCompat.getColor(context, R.color.special_offer_color)
            )
        }
        with(vb.titleText) {
            // The intro price fills the first price slot of the title and the regular price the
            // second, both in the sku's currency.
            val introPriceUnits = CurrencyFormatter.getIntroPriceUnits(sku)
            val priceUnits = CurrencyFormatter.getPriceUnits(sku)
            val currencyCode = sku.currencyCode
            text = context.getString(
                    R.string.special_offer_title,
                    storageSize,
                    subscriptionPeriod,
                    CurrencyFormatter.formatCurrencyAmount(
                            context,
                            introPriceUnits,
                            currencyCode,
                            false
                    ),
                    CurrencyFormatter.formatCurrencyAmount(
                            context,
                            priceUnits,
                            currencyCode,
                            false
                    )
            )
        }
        // Only the action button is clickable; it forwards the sku given to the constructor.
        vb.actionButton.setOnClickListener { onCardClicked(it) }
    }

    override fun initializeViewBinding(view: View): RecomendationPromoBinding = RecomendationPromoBinding.bind(view)

    private fun onCardClicked(view: View) {
        actionByClick.invoke(sku)
    }
}

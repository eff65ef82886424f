package promo.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.databinding.RecomendationPromoBinding

/**
 * The onboarding tariff offer among the promotions, drawn as an offered tariff card; a click hands
 * the tariff on.
 */
class OnboardingTariffItem(
    private val sku: CloudSkuDetails,
    private val actionByClick: (CloudSkuDetails) -> Unit
) : BindableItem<RecomendationPromoBinding>() {

    override fun getLayout() = R.layout.recomendation_promo

    override fun bind(vb: RecomendationPromoBinding, position: Int) {
        RecommendationPromoItem(sku, actionByClick).bind(vb, position)
    }

    override fun initializeViewBinding(view: View): RecomendationPromoBinding = RecomendationPromoBinding.bind(view)
}

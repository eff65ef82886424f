/*
 * Groupie list item heading a successful promo code, showing the added gigabytes and a footer that
 * differs for trial and free periods.
 */
package promo.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PromoSuccessTitleLayoutBinding

class PromoSuccessTitleItem(
    private val sizeGb: Int,
    private val isTrial: Boolean
) : BindableItem<PromoSuccessTitleLayoutBinding>() {

    /**
     * Int.hashCode() returns the value itself, so the id equals sizeGb, and 8 gives 8; two items
     * with the same size share an id even if isTrial differs.
     */
    override fun getId(): Long = sizeGb.hashCode().toLong()

    override fun getLayout(): Int = R.layout.promo_success_title_layout

    override fun bind(viewBinding: PromoSuccessTitleLayoutBinding, position: Int) {
        viewBinding.captionText.text = "+$sizeGb"

        val text = viewBinding.root.context.getString(R.string.promo_gb_second,
            sizeGb.toString())
        viewBinding.footerText.text = if (isTrial) viewBinding.footerText.context.getString(R.string.label_premium_period_after_trial_part, text) else viewBinding.footerText.context.getString(R.string.label_premium_period_after_free_part, text)
    }

    override fun initializeViewBinding(view: View): PromoSuccessTitleLayoutBinding = PromoSuccessTitleLayoutBinding.bind(view)
}

/*
 * A list row that inflates the offer failure layout. Bind sets nothing, so all content comes from
 * the layout itself.
 */
package offers

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OfferFailDetailBinding

class OfferFailDetailItem : BindableItem<OfferFailDetailBinding>() {
    override fun getLayout(): Int = R.layout.offer_fail_detail

    override fun bind(binding: OfferFailDetailBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): OfferFailDetailBinding = OfferFailDetailBinding.bind(view)
}

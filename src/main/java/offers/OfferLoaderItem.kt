/*
 * A list row that shows the offer loading layout. Bind is empty, so every instance looks the same
 * and holds no data.
 */
package offers

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OfferLoaderItemBinding

class OfferLoaderItem : BindableItem<OfferLoaderItemBinding>() {
    override fun getLayout(): Int = R.layout.offer_loader_item

    override fun bind(binding: OfferLoaderItemBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): OfferLoaderItemBinding = OfferLoaderItemBinding.bind(view)
}

/*
 * Groupie list item for the promo code error header; its extra info text has a tappable support
 * part.
 */
package promo.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PromoErrorTitleLayoutBinding
import ru.pelraro.cloud.library.extensions.view.setClickableSupportText

class PromoErrorTitleItem(
    private val openSupport: () -> Unit
) : BindableItem<PromoErrorTitleLayoutBinding>() {

    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int = R.layout.promo_error_title_layout

    override fun bind(viewBinding: PromoErrorTitleLayoutBinding, position: Int) {
        // Passes the support callback, the support-part string, the full string and a color
        // resource, in that order, for the helper to build the clickable text.
        viewBinding.additionalInfoTextView.setClickableSupportText(
            openSupport,
            R.string.error_main_settings_promocodes_head_subscript_support_part,
            R.string.error_main_settings_promocodes_head_subscript,
            R.color.my_cloud
        )
        viewBinding.additionalInfoTextView.text
    }

    override fun initializeViewBinding(view: View): PromoErrorTitleLayoutBinding = PromoErrorTitleLayoutBinding.bind(view)
}

/*
 * Renders one subscription offer from its SKU details into the purchase-detail layout. Bind
 * formats the subscription price and the total price, colours the price red, and fills the
 * subtitle, price and title views from string resources using the SKU's fields.
 */
package offers

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.databinding.OfferPurchaseDetailBinding
import ru.pelraro.cloud.utils.formatSubscriptionPrice
import ru.pelraro.cloud.utils.formatTotalPrice

class OfferPurchaseDetailItem(private val sku: CloudSkuDetails) :
    BindableItem<OfferPurchaseDetailBinding>() {

    override fun getLayout(): Int = R.layout.offer_purchase_detail

    override fun bind(binding: OfferPurchaseDetailBinding, position: Int) {
        val price = sku.formatSubscriptionPrice(binding.root.context)
        val totalPrice = sku.formatTotalPrice(binding.root.context)
        // The red span covers exactly the formatted price, and none of the text appended after it.
        val priceSpannable = SpannableString(price).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.default_red
                    )
                ), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Concatenating keeps the span. Here the joining resource word is padded with a space on
        // each side.
        binding.subtitleView.text = TextUtils.concat(
            priceSpannable,
            " ${binding.root.resources.getString(R.string.web_offer_for)} ",
            totalPrice
        )
        // Despite its name, priceView shows the space size in GB, not a price.
        binding.priceView.text =
            binding.root.resources.getString(R.string.web_offer_space_size, sku.spaceSizeGb)
        // The title is formatted with the SKU's product number.
        binding.titleView.text =
            binding.root.resources.getString(R.string.web_offer_title, sku.productNumber)
    }

    override fun initializeViewBinding(view: View): OfferPurchaseDetailBinding =
        OfferPurchaseDetailBinding.bind(view)
}

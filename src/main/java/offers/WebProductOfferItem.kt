/*
 * Renders a web product offer into the same purchase-detail layout as the SKU item. It derives the
 * quota in gigabytes and a discount percentage for the title, shows the price with its symbol in
 * red, then the joining resource text and the formatted discounted price.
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
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.OfferPurchaseDetailBinding
import ru.pelraro.cloud.utils.formatPrice
import ru.pelraro.cloud.utils.formatPriceWithSymbol

class WebProductOfferItem(private val product: WebProduct) :
    BindableItem<OfferPurchaseDetailBinding>() {

    override fun getLayout(): Int = R.layout.offer_purchase_detail

    override fun bind(binding: OfferPurchaseDetailBinding, position: Int) {
        val price = product.price
        // A missing discount price counts as 0, so the discount equals the full price and the
        // percentage comes out as 100.
        val discountPrice = product.discountPrice ?: 0
        val discount = price - discountPrice
        // The quota is divided by 1024 three times and truncated, so 10737418240 gives 10.
        val spaceGB = (product.quota / 1024f / 1024f / 1024f).toInt()
        val priceString = product.formatPriceWithSymbol(binding.root.context)
        val discountPriceString = product.formatPrice(binding.root.context)
        val priceSpannable = SpannableString(priceString).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.default_red
                    )
                ), 0, priceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Unlike the SKU item, no spaces are added around the joining resource text.
        binding.subtitleView.text = TextUtils.concat(
            priceSpannable,
            binding.root.resources.getString(R.string.web_offer_for),
            discountPriceString
        )
        // The percentage is truncated: a price of 1000 with a discount price of 750 gives a
        // discount of 250, so 25.
        val discountPercentage = (discount.toFloat() / product.price * 100).toInt()
        binding.priceView.text =
            binding.root.resources.getString(R.string.web_offer_space_size, spaceGB)
        binding.titleView.text =
            binding.root.resources.getString(R.string.web_offer_title, discountPercentage)
    }

    override fun initializeViewBinding(view: View): OfferPurchaseDetailBinding =
        OfferPurchaseDetailBinding.bind(view)

    companion object
}

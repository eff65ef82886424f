/*
 * Fills a promotion banner from a BannerConfig: background color and image, title, subtitle and
 * button text, with button clicks running the action callback.
 */
package promo.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import promobanner.BannerConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SpecialPromotionBinding

class SpecialPromotionItem(
    private val bannerConfig: BannerConfig,
    private val action: () -> Unit,
) : BindableItem<SpecialPromotionBinding>() {

    override fun getLayout() = R.layout.special_promotion

    override fun bind(vb: SpecialPromotionBinding, position: Int) {
        with(vb) {
            image.setBackgroundColor(bannerConfig.background)
            // The image view gets a solid background color and, on top of it, the drawable from
            // backgroundImage(false).
            image.setImageDrawable(bannerConfig.backgroundImage(false))
            text.text = bannerConfig.subtitle.text()
            button.text = bannerConfig.button.textConfig.text()
            label.text = bannerConfig.title.text()
        }

        vb.button.setOnClickListener { onBannerClicked(it) }
    }

    /**
     * The id comes from hashCode, not from the banner's content.
     */
    override fun getId() = hashCode().toLong()

    override fun initializeViewBinding(view: View): SpecialPromotionBinding = SpecialPromotionBinding.bind(view)

    private fun onBannerClicked(view: View) {
        action.invoke()
    }

}

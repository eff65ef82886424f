/*
 * Groupie list item shown when there are no promotions; its title and button depend on whether
 * notifications are already enabled.
 */
package promo.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.EmptyPromotionInformerBinding
import ru.pelraro.cloud.library.extensions.view.setVisible

class EmptyPromotionInformerItem(
    private val areNotificationEnable: Boolean,
    private val clickSubscribe: (() -> Unit)
) : BindableItem<EmptyPromotionInformerBinding>() {

    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int = R.layout.empty_promotion_informer

    override fun bind(viewBinding: EmptyPromotionInformerBinding, position: Int) {
        // The button is visible only while notifications are off, and the title uses the get text
        // in that case and the subscribed text otherwise.
        viewBinding.button.setVisible(!areNotificationEnable)
        viewBinding.button.setOnClickListener {
            clickSubscribe()
        }

        viewBinding.titleText.text = viewBinding.titleText.context.getString(
            if (areNotificationEnable) {
                R.string.fragment_info_promotion_notification_subscribed_text
            } else R.string.fragment_info_promotion_notification_get_text
        )
    }

    override fun initializeViewBinding(view: View): EmptyPromotionInformerBinding = EmptyPromotionInformerBinding.bind(view)
}

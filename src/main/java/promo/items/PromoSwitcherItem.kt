/*
 * Shows a two-option radio switch, keeps the checked option in checkedPromo and reports each
 * change to clickAction; a payload rebind also toggles an informer dot.
 */
package promo.items

import android.view.View
import android.widget.RadioGroup
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PromotionsSwitcherBinding
import ru.pelraro.cloud.promotion.model.BillingSwitcher

data class PromoSwitcherItem(
        private var checkedPromo: Boolean,
        private val clickAction: (BillingSwitcher) -> Unit
) : BindableItem<PromotionsSwitcherBinding>() {

    override fun getLayout() = R.layout.promotions_switcher

    override fun bind(vb: PromotionsSwitcherBinding, position: Int) {
        // The check runs before the listener is attached, so restoring the saved choice is not
        // reported as a user switch.
        vb.optionGroup.check(if (checkedPromo) vb.firstOption.id else vb.secondOption.id)
        vb.optionGroup.setOnCheckedChangeListener { group, checkedId -> onPromoSwitched(vb, group, checkedId) }
    }

    override fun bind(viewBinding: PromotionsSwitcherBinding, position: Int, payloads: MutableList<Any>) {
        super.bind(viewBinding, position, payloads)
        // With no payloads the informer keeps its visibility; a first payload that is not a
        // Boolean hides it.
        if (payloads.isNotEmpty()) {
            val isSpecialOfferState = payloads[0] as? Boolean
            viewBinding.informerPromotionPoint.isVisible = isSpecialOfferState?: false
        }
    }

    private fun onPromoSwitched(vb: PromotionsSwitcherBinding, group: RadioGroup, checkedId: Int) {
        // checkedPromo is true only for the first option, keeping isCheckedPromo and the next bind
        // in step.
        checkedPromo = checkedId == vb.firstOption.id
        clickAction.invoke(BillingSwitcher.fromViewId(checkedId))

    }

    fun isCheckedPromo(): Boolean = checkedPromo

    override fun initializeViewBinding(view: View): PromotionsSwitcherBinding = PromotionsSwitcherBinding.bind(view)

    override fun unbind(viewHolder: GroupieViewHolder<PromotionsSwitcherBinding>) {
        super.unbind(viewHolder)
        // Clearing the listener stops a recycled view from calling this item's clickAction.
        viewHolder.binding.optionGroup.setOnCheckedChangeListener(null)
    }

    /**
     * As a data class, the hash covers checkedPromo too, so the id changes when the option flips.
     */
    override fun getId() = hashCode().toLong()
}

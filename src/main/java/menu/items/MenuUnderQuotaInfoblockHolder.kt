/*
 * Puts a MountPointView named "UnderQuotaMenuInfoBlock" inside the row, configured with the
 * subscription's finish date, renew price and id. bind first sets the root's margins from the dp
 * values in the constructor, with a negative top margin, then clears the root and adds a new mount
 * view. Each bind therefore builds the block from scratch.
 */
package menu.items

import android.view.View
import android.view.ViewGroup
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuUnderQuotaInfoblockItemBinding
import ru.pelraro.synolio.runtime.ui.MountPointView
import subscription.SubscriptionInfo
import team.vk.cloud.core.utils.android.view.DimensionUtils

class MenuUnderQuotaInfoblockHolder(
    private val subscription: SubscriptionInfo,
    private val horizontalMarginDp: Int,
    private val overlapDp: Int
) : BindableItem<MenuUnderQuotaInfoblockItemBinding>() {

    override fun bind(viewBinding: MenuUnderQuotaInfoblockItemBinding, position: Int) {
        val context = viewBinding.root.context
        val root = viewBinding.root

        // Negative top margin makes the block overlap the item above it
        (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // For example, overlapDp 8 gives a top margin of minus 8 dp in pixels, pulling the
            // block up by that much.
            topMargin = -DimensionUtils.dpToPx(overlapDp, context)
            leftMargin = DimensionUtils.dpToPx(horizontalMarginDp, context)
            rightMargin = DimensionUtils.dpToPx(horizontalMarginDp, context)
        }
        // Assigning the params back triggers a new layout pass so the changed margins take effect.
        root.layoutParams = root.layoutParams

        // Removing earlier children first keeps exactly one mount view in the root after repeated
        // binds.
        viewBinding.root.removeAllViews()
        viewBinding.root.addView(MountPointView(context).apply {
            setMountPointProperties(
                name = "UnderQuotaMenuInfoBlock",
                params = mapOf(
                    "finish_date" to subscription.finishDate.toString(),
                    "renew_price" to subscription.renewPrice.toString(),
                    "subscription_id" to subscription.subscriptionId,
                    "place" to "menu"
                )
            )
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Keeps the view at least one pixel tall even when its content measures to zero
            // height.
            minimumHeight = 1
        })
    }

    override fun initializeViewBinding(view: View): MenuUnderQuotaInfoblockItemBinding {
        return MenuUnderQuotaInfoblockItemBinding.bind(view)
    }

    /**
     * The id comes from the subscription's hashCode.
     */
    override fun getId(): Long = subscription.hashCode().toLong()

    override fun getLayout(): Int = R.layout.menu_under_quota_infoblock_item

    companion object
}

/*
 * Promo list block telling a paid user that their subscription has expired, in the
 * churn-of-paid-users style. createViewHolder inflates the block layout into a VideoItemHolder.
 * bindItem first applies the base styling through onBindItem, which then replaces the icon, texts
 * and button look. It then wires two taps to the block listener with fixed action codes. Holders
 * of any other type are left unbound.
 */
package app.promo.churn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import app.mediafile.holders.VideoItemHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

class SubscriptionExpiredBlock(context: Context, themeInfo: PromoItemStyle) : BaseInfoBlock(
        context,
        BaseInfoBlock.TYPE.SUBSCRIPTION_EXPIRED,
        themeInfo,
        BaseInfoBlock.STYLE.CHURN_OF_PAID_USERS
) {

    companion object;

    override fun getLayoutId() = R.layout.subscription_expired_item
    /**
     * Fixed view type returned to the adapter for this block.
     */
    override fun getViewType() = 72

    /**
     * The inflated view is not attached to parent here; attaching it is left to the RecyclerView.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(getLayoutId(), parent, false)
        return VideoItemHolder(view)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        if (holder is VideoItemHolder) {
            // promoItem is passed as the style argument; the base styling runs first, so the
            // resources set in onBindItem override it.
            onBindItem(promoItem, type, style, holder)
            // The divider view gets the secondary tap and the duration view, which shows the
            // action label, gets the primary tap; position is captured when the item is bound, not
            // read at tap time.
            holder.divider.setOnClickListener { onSecondaryClick(position, it) }
            holder.duration.setOnClickListener { onPrimaryClick(position, it) }
        }
    }

    override fun onBindItem(
            themeInfo: PromoItemStyle,
            type: TYPE,
            style: STYLE,
            viewHolder: BaseItemHolder
    ) {
        super.onBindItem(themeInfo, type, style, viewHolder)
        // Checked again because the signature accepts any BaseItemHolder.
        if (viewHolder is VideoItemHolder) {
            viewHolder.container.setBackgroundResource(R.drawable.bg_promo_block_decorator)
            viewHolder.icon.setImageResource(R.drawable.ic_expired)
            viewHolder.title.text = context.getString(R.string.subscription_expired_title)
            viewHolder.subtitle.text = context.getString(R.string.subscription_expired_description)
            viewHolder.duration.text = context.getString(R.string.subscription_expired_action)
            viewHolder.duration.setBackgroundResource(R.drawable.bg_rounded_outlined_accentbutton)
            viewHolder.duration.setTextColor(context.getColor(R.color.mail_accent))
        }
    }

    // Raw action codes passed to the block listener
    private fun onSecondaryClick(position: Int, view: View) {
        listener.onResult(37, position, null)
    }

    private fun onPrimaryClick(position: Int, view: View) {
        listener.onResult(36, position, null)
    }

}

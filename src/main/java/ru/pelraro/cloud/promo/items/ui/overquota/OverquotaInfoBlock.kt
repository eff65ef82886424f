/*
 * Builds an over-quota promo card for a RecyclerView list. It inflates its layout into an
 * AudioItemHolder, fills that holder's views with fixed resources and the overquotaSize text, and
 * sends taps to the block's listener. bindItem first runs onBindItem with the block's own
 * promoItem, type and style, then attaches the click handlers. Holders of any other type are left
 * untouched by both bind methods.
 */
package ru.pelraro.cloud.promo.items.ui.overquota

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mediafile.holders.AudioItemHolder
import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

class OverquotaInfoBlock(
    context: Context,
    themeInfo: PromoItemStyle,
    private val overquotaSize: String
) :
    BaseInfoBlock(
        context,
        BaseInfoBlock.TYPE.OVERQUOTA,
        themeInfo,
        BaseInfoBlock.STYLE.CHURN_OF_PAID_USERS
    ) {
    override fun getViewType(): Int {
        return 71
    }

    override fun getLayoutId(): Int {
        return 2131624449
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return AudioItemHolder(v)
    }

    override fun onBindItem(
        themeInfo: PromoItemStyle,
        type: BaseInfoBlock.TYPE,
        style: BaseInfoBlock.STYLE,
        viewHolder: BaseItemHolder
    ) {
        // The base binding runs first, so any values it sets on these same views are replaced by
        // the ones below.
        super.onBindItem(themeInfo, type, style, viewHolder)

        if (viewHolder is AudioItemHolder) {
            viewHolder.container
                .setBackgroundResource(2131231374)
            viewHolder.icon
                .setImageResource(2131232632)
            viewHolder.title.text = context.getString(2132085170)
            viewHolder.subtitle.text =
                context.getString(2132085169, overquotaSize)
            // The duration view acts as the secondary button: it gets its own text, background and
            // colour here, and its click listener in bindItem.
            viewHolder.duration.text =
                context.getString(2132085168)
            viewHolder.duration
                .setBackgroundResource(2131231366)
            viewHolder.duration
                .setTextColor(context.getColor(2131100444))
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        if (holder is AudioItemHolder) {
            onBindItem(promoItem, type, style, holder)
            // Each lambda captures position at bind time, so a tap reports the position from the
            // last bind.
            holder.divider.setOnClickListener { v: View ->
                onPrimaryButtonClick(
                    this,
                    position,
                    v
                )
            }
            holder.duration.setOnClickListener { v: View ->
                onSecondaryButtonClick(
                    this,
                    position,
                    v
                )
            }
        }
    }
    companion object {
        /**
         * Both handlers ignore the view and forward a fixed result code, the position and a null
         * payload to the block's listener.
         */
        private fun onPrimaryButtonClick(
            info: OverquotaInfoBlock, position: Int, view: View
        ) {
            info.listener.onResult(35, position, null)
        }

        private fun onSecondaryButtonClick(
            info: OverquotaInfoBlock, position: Int, view: View
        ) {
            info.listener.onResult(34, position, null)
        }
    }
}

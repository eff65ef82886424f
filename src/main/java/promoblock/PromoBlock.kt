package promoblock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mediafile.holders.FileItemHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder

/**
 * Promo (save tariff) info block: the button reports action 40 (open the promo), the close
 * view 41, as the manager handles them.
 */
class PromoBlock(
    context: Context,
    style: PromoItemStyle
) : BaseInfoBlock(context, BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF, style, BaseInfoBlock.STYLE.CHURN_OF_PAID_USERS) {

    override fun getLayoutId(): Int = R.layout.item_promo_save_tariff

    /** Distinct from the other promo blocks' view types (72, 73). */
    override fun getViewType(): Int = 74

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FileItemHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        if (holder is FileItemHolder) {
            onBindItem(promoItem, type, style, holder)
            holder.duration.setOnClickListener { listener.onResult(40, position, null) }
            holder.divider.setOnClickListener { listener.onResult(41, position, null) }
        }
    }

    override fun onBindItem(themeInfo: PromoItemStyle, type: TYPE, style: STYLE, viewHolder: BaseItemHolder) {
        super.onBindItem(themeInfo, type, style, viewHolder)
        if (viewHolder is FileItemHolder) {
            viewHolder.icon.setImageResource(R.drawable.ic_tariffs_and_promos)
            viewHolder.title.text = context.getString(R.string.promo_save_tariff_title)
            viewHolder.subtitle.text = context.getString(R.string.promo_save_tariff_subtitle)
            viewHolder.duration.text = context.getString(R.string.promo_save_tariff_action)
        }
    }
}

/*
 * Promo block that inflates item_ending_subscription into a FileItemHolder, fills it with the
 * ending-subscription icon, texts and extend-button styling, and reports taps to the listener.
 * bindItem first runs onBindItem, which lets the base class bind before it overrides the
 * background, icon, texts and the look of the duration view. It then wires divider taps to result
 * code 39 and duration taps to result code 38, each sent with the adapter position and no payload.
 */
package promo4

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import app.mediafile.holders.FileItemHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

class EndingSubscriptionBlock(
    context: Context,
    themeInfo: PromoItemStyle
) : BaseInfoBlock(
    context,
    BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION,
    themeInfo,
    BaseInfoBlock.STYLE.CHURN_OF_PAID_USERS
) {

    override fun getLayoutId(): Int {
        return R.layout.item_ending_subscription
    }

    /**
     * This fixed view type must stay distinct from the types of other blocks in the same adapter,
     * because RecyclerView reuses holders by view type.
     */
    override fun getViewType(): Int = 73

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileItemHolder(
            LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        )
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean
    ) {
        // Holders of any other type are left unbound and get no click listeners.
        if (holder is FileItemHolder) {
            onBindItem(promoItem, type, style, holder)
            holder.divider.setOnClickListener {
                onFirstButtonClick(position)
            }
            holder.duration.setOnClickListener {
                onSecondButtonClick(position)
            }
        }
    }


    override fun onBindItem(
        themeInfo: PromoItemStyle,
        type: TYPE,
        style: STYLE,
        viewHolder: BaseItemHolder
    ) {
        // The base binding runs first, so the values set below replace anything it put on the same
        // views.
        super.onBindItem(themeInfo, type, style, viewHolder)
        if (viewHolder is FileItemHolder) {
            viewHolder.container.setBackgroundResource(R.drawable.shape_container_topic_month)
            viewHolder.icon.setImageResource(R.drawable.ic_ending_subscription)
            viewHolder.title.text = context.getString(R.string.ending_subscription_title)
            viewHolder.subtitle.text = context.getString(R.string.ending_subscription_subtitle)
            viewHolder.duration.text = context.getString(R.string.extend_subscription)
            viewHolder.duration.setBackgroundResource(R.drawable.shape_extend_subscription_button)
            viewHolder.duration.setTextColor(context.getColor(R.color.blue_5b9AFF))
        }
    }

    /**
     * The receiver can tell the two buttons apart only by code 39 here and code 38 in
     * onSecondButtonClick, since both send a null payload.
     */
    private fun onFirstButtonClick(position: Int) {
        listener.onResult(
            39,
            position,
            null
        )
    }

    private fun onSecondButtonClick(position: Int) {
        listener.onResult(
            38,
            position,
            null
        )
    }

    companion object {
        const val ITEM_LIMIT = 8
    }
}

/*
 * Lists the identity cards of one type from a WebIdentityContext, plus one button row, in a
 * RecyclerView. Items are built once from the context and type. Each item's view type is also the
 * layout resource inflated for it, so onCreateViewHolder picks the holder by matching against the
 * card and button view types. Card rows show a check icon only when their id equals selectedId.
 * Clicking a row calls selectCard with the adapter's type and context, passing the card id for a
 * card row and null for the button row.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClick
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItem
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemCard
import com.vk.superapp.utils.EventResult
import icons.Drawables

internal class IdentityAdapter(
    private val identityContext: WebIdentityContext,
    private val type: String,
    private val selectedId: Int,
    private val selectCard: (String, Int?, WebIdentityContext) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once at construction and never changed by this adapter, so the index read from
     * adapterPosition in click handlers points at the same items that were bound.
     */
    private val items = IdentityItems.createCardItems(identityContext, type)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ButtonHolder -> holder.bind()
            is Holder -> holder.bind(items[position] as IdentityAdapterItemCard)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            IdentityAdapterItem.getButtonViewType() -> {
                // The view type is passed straight to inflate as a layout resource id, so
                // getButtonViewType and getCardViewType have to return layout ids.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                ButtonHolder(view)
            }
            IdentityAdapterItem.getCardViewType() -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                Holder(view)
            }
            else -> throw IllegalStateException("unsupported this viewType")
        }
    }

    private fun isSelected(id: Int): Boolean = selectedId == id

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val description = view.findViewById<TextView>(R.id.description)
        private val checkIcon = view.findViewById<ImageView>(R.id.check_icon)

        init {
            // The icon is tinted once per holder here, so bind only has to toggle its visibility
            // when the holder is recycled.
            checkIcon.setImageDrawable(
                EventResult.getTintedDrawable(itemView.context, Drawables.ic_check, R.color.accent)
            )
            view.setOnClick {
                // The card is looked up by adapterPosition at click time rather than captured in
                // bind, so a recycled holder reports the card it currently shows.
                selectCard(type, (items[adapterPosition] as IdentityAdapterItemCard).getCard().getId(), identityContext)
            }
        }

        fun bind(item: IdentityAdapterItemCard) {
            title.text = item.getCard().getTitle()
            description.text = item.getCard().getDescription()

            // Visibility is set on both branches because a recycled holder may still carry the
            // check state of the card it showed before.
            if (isSelected(item.getCard().getId())) {
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.GONE
            }
        }
    }

    inner class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClick {
                selectCard(type, null, identityContext)
            }
        }

        fun bind() {
            with((itemView as TextView)) {
                text = IdentityItems.getAddText(itemView.context, type)
            }
        }
    }
}

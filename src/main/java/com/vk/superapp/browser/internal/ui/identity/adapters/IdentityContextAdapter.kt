/*
 * Builds a list for a WebIdentityContext with a header row, then select-card rows that each carry
 * a WebIdentityCard, and add-card rows that carry only a type. Rows come once from
 * IdentityItems.createContextItems, using the default preferences and the context.
 * onCreateViewHolder builds the header in code for view type 3 and inflates every other view type
 * as a layout id. onBindViewHolder casts each item to the class that matches its holder, so item
 * classes and view types must stay paired. Both clickable row kinds call clickIdentity with the
 * shared context and a type string read from the clicked item.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClick
import com.vk.core.preference.Preference
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterApp
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItem
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemAddCard
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemSelectCard
import com.vk.superapp.browser.internal.ui.identity.views.IdentityHeaderView
import drawables.DrawableTint
import icons.Drawables
import theme.ThemeAttrs

internal class IdentityContextAdapter(
    private val identityContext: WebIdentityContext,
    private val clickIdentity: (WebIdentityContext, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction and never changed here, so the index from adapterPosition in the
     * click handlers matches the item that was bound.
     */
    private val identities =
        IdentityItems.createContextItems(Preference.getDefault(), identityContext)

    override fun getItemCount(): Int = identities.size

    override fun getItemViewType(position: Int): Int = identities[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = identities[position]
        when (holder) {
            is HeaderHolder -> {
                // A bare cast statement that throws ClassCastException if a header view type is
                // paired with another item class; otherwise it smart-casts item for the lines
                // below.
                item as IdentityAdapterApp
                (holder.itemView as IdentityHeaderView).apply {
                    setApp(item.getApp())
                    // The message depends only on the context's mode, not on the item, so every
                    // header in this adapter shows the same message.
                    if (identityContext.isEditMode()) {
                        setMessage(R.string.identity_edit_message)
                    } else {
                        setMessage(R.string.identity_request_message)
                    }
                }
            }
            is AddCardHolder -> {
                holder.bind((item as IdentityAdapterItemAddCard).getType())
            }
            is SelectCardHolder -> {
                holder.bind((item as IdentityAdapterItemSelectCard).getCard())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // header view type
            3 -> {
                // Unlike the other rows, the header is created in code with no parent, so it gets
                // explicit RecyclerView layout params: full width, with height wrapped to its
                // content.
                HeaderHolder(IdentityHeaderView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                })
            }
            IdentityAdapterItem.getSelectCardViewType() -> {
                // Here the view type doubles as the layout resource id given to inflate.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                SelectCardHolder(view)
            }
            IdentityAdapterItem.getAddCardViewType() -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                AddCardHolder(view)
            }
            else -> throw IllegalStateException("unsupported this viewType")
        }
    }

    private inner class HeaderHolder(view: IdentityHeaderView) : RecyclerView.ViewHolder(view)

    inner class AddCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val description = view.findViewById<TextView>(R.id.add_text)

        init {
            // The tinted icon goes in the left compound drawable slot of the add text. It is set
            // once per holder, because bind only changes text.
            description.setCompoundDrawablesWithIntrinsicBounds(
                DrawableTint.tinted(
                    title.context,
                    Drawables.ic_add,
                    ThemeAttrs.accent_color
                ), null, null, null
            )
            view.setOnClick {
                // Reads the item by adapterPosition at click time, so a recycled holder reports
                // the row it currently shows.
                val item = identities[adapterPosition] as IdentityAdapterItemAddCard
                clickIdentity.invoke(identityContext, item.getType())
            }
        }

        fun bind(type: String) {
            title.text = IdentityItems.getTitle(title.context, type)
            description.text = IdentityItems.getAddText(description.context, type)
        }
    }

    inner class SelectCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val description = view.findViewById<TextView>(R.id.card_info)

        init {
            // The chevron sits in the right compound drawable slot, after the card info text, and
            // is set once per holder.
            description.setCompoundDrawablesWithIntrinsicBounds(
                null, null, DrawableTint.tinted(
                    description.context,
                    Drawables.ic_chevron,
                    ThemeAttrs.chevron_tint
                ), null
            )
            view.setOnClick {
                val item = identities[adapterPosition] as IdentityAdapterItemSelectCard
                // Both row kinds invoke the same callback with the same context, so the callback
                // can tell them apart only by the type string it receives.
                clickIdentity.invoke(identityContext, item.getCard().getType())
            }
        }

        fun bind(identityCard: WebIdentityCard) {
            title.text = IdentityItems.getTitle(title.context, identityCard.getType())
            // The row title comes from the card's type, while this line combines the card's own
            // title and description through getCardDescription.
            description.text =
                IdentityItems.getCardDescription(description.context, identityCard.getTitle(), identityCard.getDescription())
        }
    }
}

/*
 * Shows a RecyclerView list of identity rows: section titles, saved cards, add buttons, limit
 * notes, a privacy link row and 8dp spacers. Taps are passed to the two constructor callbacks.
 * getItemViewType takes each row's type from its item. onCreateViewHolder builds or inflates the
 * matching holder, and onBindViewHolder fills it from the item at the same position. Button and
 * card holders look up the item at the tapped position, then pass its type string to addIdentity
 * or its card to editIdentity.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import items.IdentityAdapterItem
import items.IdentityAdapterItemButton
import items.IdentityAdapterItemCard
import items.IdentityAdapterItemTitle
import items.IdentityAdapterLimitText
import superappbrowser.R
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.v_2
import com.vk.core.extensions.onClick
import com.vk.core.util.Screen
import com.vk.core.view.LinkParser
import com.vk.core.view.LinkSpan
import com.vk.core.view.VkLinkedTextView
import com.vk.lists.BaseListAdapter
import com.vk.lists.UserAdapter
import com.vk.lists.decoration.BlockItemDecoration
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.views.Transparent8DpView
import com.vk.superapp.browser.links.DefaultSuperappLinksHandler
import com.vk.typography.FontFamily
import com.vk.typography.FontUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import themes.ThemeHelper
import uikit.R as UiKitR

internal class IdentityListAdapter(
    private val addIdentity: (String) -> Unit,
    private val editIdentity: (WebIdentityCard) -> Unit
) : BaseListAdapter<IdentityAdapterItem, RecyclerView.ViewHolder>(), UserAdapter, BlockItemDecoration.Provider {

    /**
     * Built with this adapter as its provider, so block types come from this adapter's own rows;
     * blockType below only delegates to it.
     */
    private val decoration = BlockItemDecoration(this)

    /**
     * The item list must hold an item at this position. The returned value also drives
     * onCreateViewHolder, where it is used as the layout resource to inflate for button, card and
     * link rows.
     */
    override fun getItemViewType(position: Int) = getItems()[position].getViewType()

    override fun itemsCount() = itemCount

    override fun blockType(position: Int): Int = decoration.computeBlockType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        // Each branch casts the item to the class that matches its holder, so an item of another
        // class at that position throws ClassCastException. Spacer and link rows have no branch
        // because their content is fixed when the holder is created.
        when {
            holder is ButtonHolder -> {
                item as IdentityAdapterItemButton
                (holder.itemView as TextView).text = IdentityItems.getAddIdentityButtonTitle(holder.itemView.context, item.getType())
            }
            holder is TitleHolder -> {
                item as IdentityAdapterItemTitle
                holder.bindTitle(item.getTitle())
            }
            holder is CardHolder -> {
                item as IdentityAdapterItemCard
                holder.bindCard(item)
            }
            holder is LimitHolder -> {
                item as IdentityAdapterLimitText
                holder.bindLimit(item.getType())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Spacer (0) and limit (4) rows and titles are built in code. Any other type is passed to
        // inflate as a layout resource and then matched to a holder, so a type with no holder
        // fails with IllegalStateException.
        return when (viewType) {
            0 -> Transparent8DpView.from(parent.context)
            4 -> LimitHolder(TextView(parent.context))
            IdentityAdapterItem.IDENTITY_ADAPTER_ITEM_TYPE_TITLE -> {
                TitleHolder(TextView(parent.context).apply {
                    setTextColor(ContextCompat.getColor(context, UiKitR.color.text_description))
                    // Horizontal 16dp padding and a fixed 42dp height keep each title on one
                    // vertically centred line. The text is upper-cased later, when bound.
                    setPadding(Screen.dp(16), 0, Screen.dp(16), 0)
                    isSingleLine = true
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    lines = 1
                    FontUtils.applyFont(this, type = FontFamily.MEDIUM, size = 14f)
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Screen.dp(42)
                    )
                })
            }
            else -> {
                // attachToRoot is false so RecyclerView attaches the view itself, while parent
                // still supplies the layout params.
                val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    IdentityAdapterItem.IDENTITY_ADAPTER_ITEM_TYPE_BUTTON -> ButtonHolder(v)
                    IdentityAdapterItem.IDENTITY_ADAPTER_ITEM_TYPE_CARD -> CardHolder(v)
                    IdentityAdapterItem.IDENTITY_ADAPTER_ITEM_TYPE_LINK -> LinkHolder(v)
                    else -> throw IllegalStateException("unsupported this viewType")
                }
            }
        }
    }

    // View type 0 rows are the transparent 8dp spacers
    override fun isSpacer(position: Int): Boolean = getItemViewType(position) == 0

    inner class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            with(itemView as TextView) {
                FontUtils.applyFont(this, type = FontFamily.REGULAR)
                // The position is read when the tap happens, not captured at bind time, so the
                // right item is used after rows move. The holder is an inner class so it can reach
                // getItems and addIdentity.
                onClick {
                    addIdentity((getItems()[adapterPosition] as IdentityAdapterItemButton).getType())
                }
                setPadding(Screen.dp(16), 0, Screen.dp(16), Screen.dp(1))
            }
        }
    }

    inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = view.findViewById<TextView>(R.id.card_title)
        private val subtitleView = view.findViewById<TextView>(R.id.card_subtitle)

        init {
            // Like the button holder, this looks up the item at tap time, so a card row always
            // edits the card currently shown at that position.
            itemView.onClick {
                editIdentity((getItems()[adapterPosition] as IdentityAdapterItemCard).getCard())
            }
        }

        fun bindCard(identityItem: IdentityAdapterItemCard) {
            titleView.text = identityItem.getCard().getTitle()
            subtitleView.text = identityItem.getCard().getSubtitle()
        }
    }

    /**
     * This holder is nested rather than inner because it needs nothing from the adapter; the same
     * holds for the limit and link holders.
     */
    private class TitleHolder(view: TextView) : RecyclerView.ViewHolder(view) {

        fun bindTitle(title: String) {
            (itemView as TextView).text = title.uppercase()
        }
    }

    private class LimitHolder(view: TextView) : RecyclerView.ViewHolder(view) {

        init {
            with (itemView as TextView) {
                // The same 16dp value is used for all four sides of the padding.
                with(Screen.dp(16)) {
                    setPadding(this, Screen.dp(16), this, Screen.dp(16))
                }

                ThemeHelper.setTextColorAttr(
                    this,
                    UiKitR.attr.text_secondary
                )
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
        }

        /**
         * Fills identity_limits_info with the display name of the type, lower-cased so it reads
         * naturally inside the sentence.
         */
        fun bindLimit(type: String) {
            (itemView as TextView).text = itemView.context.getString(
                R.string.identity_limits_info,
                IdentityItems.getIdentityTypeName(itemView.context, type).lowercase()
            )
        }
    }

    private class LinkHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The link text is parsed once, when the holder is created, because this row has no
            // per-item data to bind.
            val linksHandler = v_2.a.a()
            val linkPrivacyPolicy = itemView.context.getString(R.string.identity_link)
            itemView.findViewById<VkLinkedTextView>(R.id.link)
                .setText(
                    LinkParser(linksHandler).parse(itemView.context, linkPrivacyPolicy, object : LinkSpan.LinkClickListener {
                        override fun onLinkClick(link: String?) {
                            // Clicks without a link are ignored. Otherwise each click creates a
                            // new DefaultSuperappLinksHandler and a new CompositeDisposable to
                            // open the URL.
                            link ?: return
                            DefaultSuperappLinksHandler().handleUrl(itemView.context, link, CompositeDisposable())
                        }
                    })
                )
        }
    }
}

/*
 * Shows a horizontal strip of action buttons inside a rounded section with a ripple background, as
 * one row of the outer menu list. The holder owns a nested adapter that is created once and
 * reused, and each button holder in it passes taps to the same ActionMenuListener. bind pushes a
 * new action list into that adapter only when it differs from the current one. The separator is
 * hidden when the holder is built, and no code here ever makes it visible again.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resids.ResourceIds
import com.vk.core.design.ripple.wrapRipple
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.util.ScreenUtils
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.utils.DrawableFactory
import com.vk.typography.FontFamily
import com.vk.typography.setFont
import resources.LayoutIds
import resources.ViewIds

internal class MenuFavoritesViewHolder(
    listener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.favoritesSection, parent, false)) {

    /**
     * Lives as long as the holder, so the list from the last bind stays in place and bind compares
     * the next list against it.
     */
    private val adapter = HorizontalActionsAdapter(listener)

    init {
        val buttonsList = itemView.findViewById<RecyclerView>(ViewIds.btns).apply {
            // Horizontal and not reversed, so buttons are laid out from the start edge in list
            // order.
            layoutManager = DefaultWidthSpreaderLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            adapter = this@MenuFavoritesViewHolder.adapter
        }
        itemView.background = itemView.context.wrapRipple(
            DrawableFactory.createRipple(
                itemView.context,
                fillColor = itemView.context.resolveColorAttr(ResourceIds.sectionBackgroundColor),
                cornerRadius = ScreenUtils.dpToPxFloat(8f),
            )
        )

        // Hidden up front, so the separator stays hidden even for items whose hideSeparator is
        // false.
        itemView.findViewById<View>(ViewIds.separator).hide()

        // The row is inset 12dp from the start, and the button list sits 6dp below the row's top.
        itemView.setMarginStart(ScreenUtils.dpToPx(12))
        buttonsList.setMarginTop(ScreenUtils.dpToPx(6))
    }

    fun bind(item: MenuItem2.HorizontalActions) {
        // Lists are compared by element equality, so binding an equal list skips the refresh. Any
        // difference reloads the whole strip through notifyDataSetChanged, with no per-item diff.
        if (item.actions != adapter.actions) {
            adapter.actions = item.actions
            adapter.notifyDataSetChanged()
        }
        // This only hides. A false value leaves the separator as it was, which is already hidden
        // from init.
        if (item.hideSeparator) {
            itemView.findViewById<View>(ViewIds.separator).hide()
        }
    }

    class HorizontalActionHolder(
        private val listener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.horizontalAction, parent, false)) {

        private val titleView: TextViewEllipsizeEnd = itemView.findViewById(ViewIds.titleTv)
        private val iconView: ImageView = itemView.findViewById(ViewIds.iconIv)

        /**
         * Stays null until the first bind. The click handler checks for null, so a tap before
         * binding does nothing.
         */
        private var action: HorizontalAction? = null

        init {
            // The action is read when the tap happens, so a recycled holder reports the action it
            // was most recently bound to.
            itemView.setThrottledClickAction {
                action?.let { horizontalAction -> listener.onHorizontalActionClick(horizontalAction) }
            }
            // A fill colour of 0 is fully transparent as an ARGB int, so only the ripple and the
            // 8dp corner shape show.
            itemView.background = itemView.context.wrapRipple(
                DrawableFactory.createRipple(
                    itemView.context,
                    fillColor = 0,
                    cornerRadius = ScreenUtils.dpToPxFloat(8f),
                )
            )
        }

        fun bind(action: HorizontalAction) {
            this.action = action
            // The theme attribute is resolved on every bind, and the same colour is used for both
            // the title text and the icon tint.
            val color = itemView.context.resolveColorAttr(ResourceIds.horizontalActionColor)
            titleView.setEllipsizedText(
                text = itemView.context.getString(action.titleResId),
                gravity = null,
                midLineGravity = false
            )
            titleView.setTextColor(color)

            iconView.setImageResource(action.iconResId)
            iconView.setColorFilter(color)
            // Margins and background are set again on every bind, so these values override the
            // inflated layout for each action shown.
            iconView.setMarginStart(0)
            iconView.setMarginTop(ScreenUtils.dpToPx(10))
            iconView.background = null

            titleView.setFont(FontFamily.MEDIUM, 13f)
            titleView.setMarginTop(ScreenUtils.dpToPx(2))
            titleView.setMarginBottom(ScreenUtils.dpToPx(14))
        }
    }

    /**
     * Only builds HorizontalActionHolder instances, so the cast in onBindViewHolder always holds.
     */
    private class HorizontalActionsAdapter(
        private val listener: ActionMenuListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var actions: List<HorizontalAction> = emptyList()

        override fun getItemCount(): Int = actions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            HorizontalActionHolder(
                listener,
                LayoutInflater.from(parent.context),
                parent
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HorizontalActionHolder).bind(actions[position])
        }
    }
}

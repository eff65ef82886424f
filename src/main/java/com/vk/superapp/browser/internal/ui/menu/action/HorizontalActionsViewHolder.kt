/*
 * Shows a menu row holding a horizontally scrolling strip of action buttons. The outer holder
 * builds a RecyclerView backed by a private adapter that creates one BaseActionAppHolder per
 * action. Each button forwards taps to the MenuClickListener. For recommendation actions in the
 * new style, a button also asks the onboarding object to show a hint placed at its on-screen
 * bounds. Whether the new style is on is read from the listener, and it decides the layout
 * manager, spacing, colors, font and divider. The strip stays empty until bindItems supplies a
 * list.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.clicks
import com.vk.core.extensions.hide
import com.vk.core.extensions.repeatInvokeOnPreDraw
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setPaddingTop
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.utils.DrawableFactory
import com.vk.typography.FontFamily
import com.vk.typography.font

internal class HorizontalActionsViewHolder(
    listener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
    horizontalActionsOnboarding: HorizontalActionsOnboarding
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.horizontal_actions_holder, parent, false)) {

    /**
     * One action button. The click handler is set once in init and reads the action field, so it
     * always reports the action bound last.
     */
    class BaseActionAppHolder(
        private val listener: MenuClickListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
        private val onboarding: HorizontalActionsOnboarding
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.horizontal_action_item, parent, false)) {
        private val textView: TextViewEllipsizeEnd = itemView.findViewById(R.id.action_title)
        private val imageView: ImageView = itemView.findViewById(R.id.action_icon)
        /**
         * Null until the first bind, so a tap before then is ignored.
         */
        private var action: HorizontalAction? = null
        /**
         * Set the first time the pre-draw callback fires and never cleared, so this holder posts
         * the onboarding at most once in its lifetime, even across rebinds.
         */
        private var actionScheduled: Boolean = false

        init {
            itemView.clicks {
                action?.let { listener.onHorizontalActionClick(it) }
            }
            itemView.background = DrawableFactory.createRipple(itemView.context, 0, cornerRadius = Screen.dpFloat(8f))
        }

        private fun updateColors(cur: HorizontalAction) {
            // Remove actions get separate icon and text colors in the new style. Other new-style
            // actions share one action color for both. The old style tints only the icon and keeps
            // the text color from the layout.
            when {
                listener.isNewStyle() && (cur == HorizontalAction.REMOVE_FROM_RECOMMENDATION || cur == HorizontalAction.REMOVE_FROM_FAVORITES) -> {
                    imageView.setColorFilter(itemView.context.resolveColor(ThemeR.attr.remove_icon_color))
                    textView.setTextColor(itemView.context.resolveColor(ThemeR.attr.remove_text_color))
                }
                listener.isNewStyle() -> {
                    val color = itemView.context.resolveColor(ThemeR.attr.action_color)
                    textView.setTextColor(color)
                    imageView.setColorFilter(color)
                }
                else -> imageView.setColorFilter(itemView.context.resolveColor(ThemeR.attr.action_color))
            }
        }

        fun bind(item: HorizontalAction) {
            action = item

            textView.setTextWithEllipsis(itemView.context.getString(item.titleRes), null, false)
            imageView.setImageResource(item.iconRes)

            updateColors(item)

            // The new style swaps the layout's icon margin and background for padding and sets a
            // medium font at size 13. All spacing values are in dp converted by Screen.
            if (listener.isNewStyle()) {
                imageView.setMarginTop(0)
                imageView.setPaddingTop(Screen.dp(10))
                imageView.background = null

                textView.font(FontFamily.MEDIUM, 13f)
                textView.setPaddingTop(Screen.dp(2))
                textView.setMarginBottom(Screen.dp(14))

                val addHighlightOnboarding =
                    listener.isNewStyle() && (item == HorizontalAction.ADD_TO_RECOMMENDATION || item == HorizontalAction.REMOVE_FROM_RECOMMENDATION)
                if (addHighlightOnboarding) {
                    // The pre-draw callback can fire on every frame; the flag reduces that to a
                    // single post. The bounds are then read 450 ms later, after the item has gone
                    // through at least one pre-draw pass.
                    itemView.repeatInvokeOnPreDraw {
                        if (!actionScheduled) {
                            actionScheduled = true
                            itemView.postDelayed({
                                showOnboarding(itemView, item)
                            }, 450)
                        }
                    }
                }
            }
        }

        /**
         * Uses the part of the view currently visible, in global coordinates, to position the
         * hint.
         */
        private fun showOnboarding(v: View, action: HorizontalAction) {
            val r = Rect()
            v.getGlobalVisibleRect(r)
            onboarding.show(action, r)
        }
    }

    /**
     * Has a single view type, so onBindViewHolder can cast every holder to BaseActionAppHolder.
     */
    private class HorizontalActionsAdapter(
        private val listener: MenuClickListener,
        private val onboarding: HorizontalActionsOnboarding
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced as a whole by bindItems, which also calls notifyDataSetChanged. Assigning it
         * without a notify would leave the strip stale.
         */
        var items: List<HorizontalAction> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            BaseActionAppHolder(listener, LayoutInflater.from(parent.context), parent, onboarding)

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseActionAppHolder).bind(items[position])
        }
    }

    private val adapter = HorizontalActionsAdapter(listener, horizontalActionsOnboarding)
    /**
     * Cached for bindItems, while the init block asks the listener directly.
     */
    private val isNewStyle = listener.isNewStyle()

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.actions_recycler).apply {
            // Both managers lay items out horizontally and not reversed. Only the new style uses
            // DefaultWidthSpreaderLayoutManager.
            layoutManager = if (listener.isNewStyle())
                DefaultWidthSpreaderLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            else
                LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            adapter = this@HorizontalActionsViewHolder.adapter
        }
        // In the new style the whole row gets an 8 dp rounded ripple, loses its divider, gains a
        // 12 dp top margin, and the list gains 6 dp top padding.
        if (listener.isNewStyle()) {
            itemView.background = DrawableFactory.createRipple(itemView.context, 0, cornerRadius = Screen.dpFloat(8f))
            itemView.findViewById<View>(R.id.divider).hide()
            itemView.setMarginTop(Screen.dp(12))
            recyclerView.setPaddingTop(Screen.dp(6))
        }
    }

    fun bindItems(item: EventGenerator.ActionsItem) {
        // List equality compares elements. The same actions in the same order skip the refresh,
        // while any change rebinds every button.
        if (item.actions != adapter.items) {
            adapter.items = item.actions
            adapter.notifyDataSetChanged()
        }

        // The divider follows each bound item; the new style keeps it hidden.
        if (item.hideDivider) {
            itemView.findViewById<View>(R.id.divider).hide()
        } else if (!isNewStyle) {
            itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        }
    }

}

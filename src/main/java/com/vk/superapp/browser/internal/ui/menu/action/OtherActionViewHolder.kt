/*
 * Shows one secondary menu action as an icon and a title. The icon is tinted with a color
 * attribute taken from the action itself. Taps go to MenuClickListener.onOtherActionClick with the
 * action bound last. The new style adds 4 dp of bottom padding under the row.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.clicks
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.DrawableFactory

internal class OtherActionViewHolder(
    private val listener: MenuClickListener,
    private val onboarding: OtherActionOnboarding,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.other_action_item, parent, false)) {

    private val textView: TextView = itemView.findViewById(R.id.action_title)
    private val imageView: ImageView = itemView.findViewById(R.id.action_icon)
    /**
     * Null until bind, so taps before the first bind do nothing.
     */
    private var action: OtherAction? = null

    init {
        itemView.clicks {
            action?.let { listener.onOtherActionClick(it) }
        }
        itemView.background = DrawableFactory.createRipple(itemView.context, 0, cornerRadius = Screen.dpFloat(8f))
        if (listener.isNewStyle()) {
            itemView.setPaddingBottom(Screen.dp(4))
        }
    }

    fun bind(actions: EventGenerator.OtherActionsItem) {
        val init = actions.action
        with(actions) {
            if (withOnboarding) {
                SuperAppBridge.menuBridge()
                SuperAppBridge.menuBridge()
                SuperAppBridge.menuBridge()
            }
        }
        action = init
        textView.setText(init.titleRes)
        imageView.setImageResource(init.iconRes)
        // The color is a theme attribute resolved against the item's context, so the tint follows
        // the current theme.
        imageView.setColorFilter(itemView.context.resolveColor(init.iconColorAttr))
    }
}

/*
 * Shows the menu header: an icon loaded through the image bridge, a subtitle taken from the item's
 * name, and a title that is only shown for clickable items. Taps reach
 * MenuClickListener.onHeaderClick only when the bound item is clickable. The new style enlarges
 * the icon to 40 dp, hides the divider and passes 12 instead of 10 to the image parameters. Each
 * bind resets clickability, icon, subtitle, title visibility and background.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.clicks
import com.vk.core.extensions.hide
import com.vk.core.extensions.updateHeight
import com.vk.core.extensions.updateWidth
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.DrawableFactory

internal class MenuHeaderViewHolder(
    menuClickListener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.menu_header_item, parent, false)) {
    private val titleView: TextView = itemView.findViewById(R.id.header_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.header_subtitle)
    /**
     * Checked inside the click handler set once in init, so taps on a non-clickable header are
     * dropped while the handler stays attached.
     */
    private var clickable = false
    private val imageController: VKImageController<View>
    private val large: Boolean = menuClickListener.isNewStyle()

    init {
        // The placeholder is sized first and then replaced by the view from the bridge's image
        // factory. The controller kept here loads images into that replacement view.
        imageController = itemView.findViewById<VKPlaceholderView>(R.id.header_icon_placeholder).let { cell ->
            if (large) {
                cell.updateWidth(Screen.dp(40))
                cell.updateHeight(Screen.dp(40))
            }
            SuperAppBridge.imageBridge().getFactory().create(cell.context).also { cell.replaceWith(it.view) }
        }
        itemView.clicks {
            if (clickable) menuClickListener.onHeaderClick()
        }
        itemView.background = DrawableFactory.createRipple(itemView.context, 0, cornerRadius = Screen.dpFloat(8f))
        if (large) {
            itemView.findViewById<View>(R.id.divider).hide()
        }
    }

    fun bind(item: EventGenerator.HeaderItem) {
        clickable = item.isClickable
        imageController.load(
            item.iconUrl,
            VKImageController.ImageParams(if (large) 12f else 10f)
        )
        // Only the subtitle gets text here. The title view is shown or hidden, and its text comes
        // from the layout.
        subtitleView.text = item.name
        // A clickable header replaces the rounded background with the theme's selectable
        // background; a non-clickable bind restores the rounded one.
        if (item.isClickable) {
            titleView.visibility = View.VISIBLE
            val value = TypedValue()
            itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            itemView.setBackgroundResource(value.resourceId)
            itemView.isClickable = true
        } else {
            titleView.visibility = View.GONE
            itemView.background = DrawableFactory.createRipple(itemView.context, 0, cornerRadius = Screen.dpFloat(8f))
        }
    }
}

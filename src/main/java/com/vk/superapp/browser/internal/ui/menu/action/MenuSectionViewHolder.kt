/*
 * A menu section header row with an icon, a fixed section title, a subtitle taken from the item
 * and a rounded ripple background. The host image loader supplies the icon view, which replaces a
 * placeholder in the layout. The item's canShowMore flag controls three things: whether the title
 * is visible, whether a tap reaches the listener, and whether the icon and separator sit 16dp or
 * 10dp from the top.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resids.ResourceIds
import com.vk.core.design.ripple.wrapRipple
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.utils.DrawableFactory
import resources.LayoutIds
import resources.StringRes
import resources.ViewIds

internal class MenuSectionViewHolder(
    menuClickListener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.menuSection, parent, false)) {

    /**
     * Copies the last bound canShowMore value. The click handler reads it when the tap happens, so
     * taps on rows that cannot show more are ignored.
     */
    private var checked: Boolean = false
    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.buttons)
    private val separator: View = itemView.findViewById(ViewIds.separator)
    private val imageController: VKImageController<View>

    init {
        // The placeholder view is swapped out for the loader's view. imageController is assigned
        // once inside this block, which satisfies the val's definite assignment.
        itemView.findViewById<VKReplacerView>(ViewIds.icon).also {
            val controller = SuperappBridges.superappImage.imageLoader.create(it.context)
            it.replaceWith(controller.view)
            imageController = controller
        }

        itemView.setThrottledClickAction {
            if (checked) {
                menuClickListener.onItemClick()
            }
        }
        itemView.background = itemView.context.wrapRipple(
            DrawableFactory.createRipple(
                itemView.context,
                fillColor = itemView.context.resolveColorAttr(ResourceIds.sectionBackgroundColor),
                cornerRadius = ScreenUtils.dpToPxFloat(8f),
            )
        )

        // The title text is fixed here, and bind only changes whether it is visible.
        titleView.setText(StringRes.sectionTitle)
    }

    fun bind(item: MenuItem2.Header2) {
        checked = item.canShowMore
        // The icon is reloaded on every bind with 8dp rounded corners.
        imageController.load(item.iconUrl, VKImageController.ImageParams(cornerRadius = 8f))
        subtitleView.setText(item.title)
        if (item.canShowMore) {
            titleView.isVisible = true
            itemView.isClickable = true
            // Expanded rows push the icon and separator down to 16dp. Rows that cannot show more
            // use 10dp.
            imageController.view.setMarginTop(ScreenUtils.dpToPx(16))
            separator.setMarginTop(ScreenUtils.dpToPx(16))
        } else {
            titleView.isVisible = false
            imageController.view.setMarginTop(ScreenUtils.dpToPx(10))
            separator.setMarginTop(ScreenUtils.dpToPx(10))
        }
    }
}

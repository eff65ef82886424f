/*
 * Shows one fixed icon in a 24 dp square, converted to pixels for the display density and tinted
 * with the icon slot tint. release only restores that tint, and applySize is the no-op default, so
 * a Slot.Size never resizes it.
 */
package com.vk.core.view.components.cell.slot

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.resids.ResourceIds
import app.viewext.setTintRes
import icons.IconResources
import ui.common.createFrameLayoutParams
import ui.drawables.dpToPxInt

internal class IconSlot(context: Context) : Slot<Any> {
    override val view: AppCompatImageView = AppCompatImageView(context).apply {
        val iconSize = dpToPxInt(24, context)
        layoutParams = createFrameLayoutParams(iconSize, iconSize)
        setImageResource(IconResources.slotIcon)
        setTintRes(ResourceIds.iconSlotTint)
    }

    override fun release() {
        view.setTintRes(ResourceIds.iconSlotTint)
    }

    override fun applySize(size: Slot.Size) = checkSize(size)
}

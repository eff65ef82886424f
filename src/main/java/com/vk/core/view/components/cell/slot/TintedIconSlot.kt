/*
 * Shows an IconModel drawable in a cell slot tinted by a ColorSource and optionally clickable.
 * bind sets the drawable, stores the tint and applies it, and wires or clears the click action.
 * release reapplies the stored tint, and applySize makes the view a square of the slot icon size
 * for the given Slot.Size.
 */
package com.vk.core.view.components.cell.slot

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.resids.ResourceIds
import app.viewext.setTint
import com.vk.core.view.components.cell.SlotDimensions
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import ui.common.createFrameLayoutParams
import com.vk.core.text.TextSource

internal class TintedIconSlot(context: Context) : Slot<TintedIconSlot.TintedIconSlotParams> {

    /**
     * Holds the tint last applied; it starts from the default tint resource and each bind replaces
     * it, with null falling back to that default.
     */
    private var tint: ColorSource = ColorSource.from(ResourceIds.defaultSlotTint)

    override val view: AppCompatImageView = AppCompatImageView(context).also {
        it.layoutParams = createFrameLayoutParams()
        it.setTint(tint)
    }

    override fun release() {
        view.setTint(tint)
    }

    fun bind(params: TintedIconSlotParams) {
        view.apply {
            setImageDrawable(params.icon.getDrawable(context))
            tint = params.tint ?: ColorSource.from(ResourceIds.defaultSlotTint)
            setTint(tint)
            setOnClickListener(
                params.onClick?.let { action ->
                    View.OnClickListener { action() }
                }
            )
            // setOnClickListener(null) drops the listener but leaves the view clickable, so
            // clickability is set here to follow whether an action was given.
            isClickable = params.onClick != null
        }
    }

    override fun applySize(size: Slot.Size) {
        val params = view.layoutParams as ViewGroup.LayoutParams
        // Uses the icon size from SlotDimensions, not the slot size DrawableSlot uses, for both
        // sides.
        val slotIconSize = SlotDimensions.getSlotIconSize(context(), size)
        params.height = slotIconSize
        params.width = slotIconSize
        view.layoutParams = params
    }

    class TintedIconSlotParams(
        val icon: IconModel,
        val tint: ColorSource? = null,
        val onClick: (() -> Unit)? = null,
        val contentDescription: TextSource? = null,
    )
}

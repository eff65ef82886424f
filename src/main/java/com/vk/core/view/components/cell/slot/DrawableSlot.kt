/*
 * Shows an IconModel drawable in a cell slot tinted by a color resource, optionally clickable and
 * given an accessibility description. bind sets the drawable, stores the tint in tintRes and
 * applies it, release reapplies the stored tint, and applySize makes the view a square sized by
 * SlotDimensions for the given Slot.Size.
 */
package com.vk.core.view.components.cell.slot

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.resids.ResourceIds
import app.viewext.setTintRes
import com.vk.core.view.components.cell.SlotDimensions
import com.vk.core.view.model.IconModel
import ui.common.createFrameLayoutParams
import com.vk.core.text.TextSource

internal class DrawableSlot(context: Context) : Slot<DrawableSlot.DrawableSlotParams> {

    /**
     * Holds the tint resource last applied; it starts at the default and each bind replaces it.
     */
    private var tintRes: Int = ResourceIds.defaultSlotTint

    override val view: AppCompatImageView = AppCompatImageView(context).also {
        it.layoutParams = createFrameLayoutParams()
        it.setTintRes(tintRes)
    }

    override fun release() {
        view.setTintRes(tintRes)
    }

    fun bind(params: DrawableSlotParams) {
        view.apply {
            setImageDrawable(params.icon.getDrawable(context))
            // A null tint in params falls back to the default tint resource.
            tintRes = params.tint ?: ResourceIds.defaultSlotTint
            setTintRes(tintRes)
            contentDescription = params.contentDescription?.resolve(context)
            setOnClickListener(
                params.onClick?.let { action ->
                    View.OnClickListener { action() }
                }
            )
        }
    }

    override fun applySize(size: Slot.Size) {
        val params = view.layoutParams as ViewGroup.LayoutParams
        val slotSize = SlotDimensions.getSlotSize(context(), size)
        // Width and height get the same value, so the slot stays square; reassigning layoutParams
        // makes the view lay out again.
        params.height = slotSize
        params.width = slotSize
        view.layoutParams = params
    }

    class DrawableSlotParams(
        val icon: IconModel,
        val tint: Int? = null,
        val onClick: (() -> Unit)? = null,
        val contentDescription: TextSource? = null,
    )
}

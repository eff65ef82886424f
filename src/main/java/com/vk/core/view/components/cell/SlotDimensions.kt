/*
 * Converts a Slot.Size into slot pixel measures: outer size, icon size, spacing and inset. Each
 * getter is a when over S, M and L, and in most of them M and L share one value while S gets its
 * own. Sizes come from fixed dp amounts through dpToPxInt, and spacing and inset come from
 * dimension resources through dimenPx.
 */
package com.vk.core.view.components.cell

import android.content.Context
import app.resids.DimenRes
import app.resids.ResourceIds
import com.vk.core.extensions.dimenPx
import com.vk.core.view.components.cell.slot.Slot
import ui.drawables.dpToPxInt

object SlotDimensions {
    /**
     * S gives 20 dp, while M and L both give 28 dp.
     */
    fun getSlotSize(context: Context, size: Slot.Size): Int {
        return when (size) {
            Slot.Size.S -> dpToPxInt(20, context)
            Slot.Size.M,
            Slot.Size.L,
                -> dpToPxInt(28, context)
        }
    }

    /**
     * Only in this getter does M get a value of its own, the dividerInset dimension that
     * CellDimensions.getDividerInset also uses under Lego.
     */
    fun getSlotSpacing(context: Context, size: Slot.Size): Int {
        return when (size) {
            Slot.Size.S -> context.dimenPx(DimenRes.slotSpacingSmall)
            Slot.Size.M -> context.dimenPx(DimenRes.dividerInset)
            Slot.Size.L -> context.dimenPx(DimenRes.slotSpacingLarge)
        }
    }

    fun getSlotIconSize(context: Context, size: Slot.Size): Int {
        return when (size) {
            Slot.Size.S -> dpToPxInt(20, context)
            Slot.Size.M,
            Slot.Size.L,
                -> dpToPxInt(28, context)
        }
    }

    /**
     * Takes no context and returns the resource value unchanged.
     */
    fun getSlotStartMargin(): Int {
        return ResourceIds.secondaryTextColorLego
    }

    /**
     * S uses the subtitleInset dimension, while M and L use endInset.
     */
    fun getSlotInset(context: Context, size: Slot.Size): Int {
        return when (size) {
            Slot.Size.S -> context.dimenPx(DimenRes.subtitleInset)
            Slot.Size.M,
            Slot.Size.L,
                -> context.dimenPx(DimenRes.endInset)
        }
    }
}

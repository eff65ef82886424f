/*
 * Supplies the segmented control's look. Each value is picked by whether LegoScreenGate reports
 * the Lego screen as visible for the given context. Some functions return pixels or resolved
 * attribute values, while others return raw resource ids that callers resolve themselves.
 */
package com.vk.core.view.components.segmented.control

import android.content.Context
import app.resids.DimenRes
import app.resids.ResourceIds
import com.vk.core.extensions.resolveAttrInt
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

/**
 * Colors, text appearances and sizes of the segmented control.
 */
object SegmentTokens {

    /**
     * Returns pixels: 13dp when Lego is visible, 8dp otherwise.
     */
    fun cornerRadius(context: Context): Float =
        dpToPx(if (LegoScreenGate.isLegoVisible(context)) 13f else 8f, context)

    /**
     * Resolved from a theme attribute, unlike trackColor and most functions below, which return
     * resource ids.
     */
    fun strokeColor(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        context.resolveAttrInt(DimenRes.legoStrokeColor)
    } else {
        context.resolveAttrInt(DimenRes.strokeColor)
    }

    fun trackColor(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        ResourceIds.trackColorLego
    } else {
        ResourceIds.trackColor
    }

    fun accentColor(): Int = ResourceIds.accentColor

    fun labelColor(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        ResourceIds.labelAppearanceLego
    } else {
        ResourceIds.labelAppearance
    }

    fun iconTint(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        ResourceIds.iconTintLego
    } else {
        ResourceIds.trackColor
    }

    fun selectedColor(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        ResourceIds.selectedColorLego
    } else {
        ResourceIds.accentColor
    }

    /**
     * The card has no elevation when Lego is visible.
     */
    fun elevation(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        0
    } else {
        context.resolveAttrInt(DimenRes.elevation)
    }

    /**
     * With Lego visible the height is always 40dp and size is ignored; otherwise Medium is 32dp
     * and Large 40dp, returned as whole pixels.
     */
    fun heightFor(
        size: VkSegmentedControl.SegmentSize,
        context: Context,
    ): Int = if (LegoScreenGate.isLegoVisible(context)) {
        dpToPxInt(40, context)
    } else {
        when (size) {
            VkSegmentedControl.SegmentSize.Medium -> dpToPxInt(32, context)
            VkSegmentedControl.SegmentSize.Large -> dpToPxInt(40, context)
        }
    }
}

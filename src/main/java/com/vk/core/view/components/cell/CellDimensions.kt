/*
 * Chooses cell styling values through one switch: each branching getter asks
 * LegoScreenGate.isLegoVisible about the given context and returns either the Lego or the standard
 * resource, inset, icon value or counter size. Some getters return the chosen resource value as it
 * is, while others pass the chosen id through context.colorInt and return the resolved color. A
 * few getters ignore the gate and convert fixed dp amounts to pixels. The object holds no state,
 * so the gate is queried again on every call and calls can come in any order.
 */
package com.vk.core.view.components.cell

import android.content.Context
import app.resids.ResourceIds
import app.resids.DimenRes
import com.vk.core.extensions.colorInt
import com.vk.core.extensions.dimenPx
import com.vk.core.view.components.counter.VkCounter
import icons.IconResources
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import kotlin.math.roundToInt

object CellDimensions {

    /**
     * Returns the chosen resource value directly, without passing it through colorInt as the title
     * and counter getters do.
     */
    fun getSecondaryTextColor(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.secondaryTextColorLego
        } else {
            ResourceIds.secondaryTextColor
        }
    }

    /**
     * Under Lego the start inset is zero, so content sits at the start edge; otherwise it is the
     * startInset dimension in pixels.
     */
    fun getStartInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            0
        } else {
            context.dimenPx(DimenRes.startInset)
        }
    }

    /**
     * Under Lego the subtitle inset reuses the startInset dimension, the same dimension that
     * getStartInset drops to zero in that mode.
     */
    fun getSubtitleInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.dimenPx(DimenRes.startInset)
        } else {
            context.dimenPx(DimenRes.subtitleInset)
        }
    }

    /**
     * Outside Lego the divider inset is the endInset dimension, the same value getEndInset returns
     * in that mode.
     */
    fun getDividerInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.dimenPx(DimenRes.dividerInset)
        } else {
            context.dimenPx(DimenRes.endInset)
        }
    }

    fun getEndInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            0
        } else {
            context.dimenPx(DimenRes.endInset)
        }
    }

    fun getChevronColor(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            IconResources.chevronColorLego
        } else {
            IconResources.chevronColor
        }
    }

    /**
     * Picks a resource by the gate and resolves it with colorInt, so the returned Int is a color
     * value.
     */
    fun getTitleTextSize(context: Context): Int {
        val res = if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.titleColorLego
        } else {
            ResourceIds.titleColor
        }
        return context.colorInt(res)
    }

    fun getPrimaryTextColor(context: Context): Int = ResourceIds.primaryTextColor

    /**
     * Delegates to getPrimaryTextColor, so both return the same value in either mode.
     */
    fun getDefaultTextColor(context: Context): Int = getPrimaryTextColor(context)

    fun getIconTint(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            IconResources.iconTintLego
        } else {
            IconResources.iconTint
        }
    }

    /**
     * Takes no context and never consults the gate, so the value is the same in both modes.
     */
    fun getFixedColor(): Int = ResourceIds.fixedColor
    fun getIconColorTheme(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            IconResources.iconColorThemeLego
        } else {
            IconResources.iconColorTheme
        }
    }

    /**
     * Lego cells get the Large counter, all others Medium.
     */
    fun getCounterSize(context: Context): VkCounter.Size {
        return if (LegoScreenGate.isLegoVisible(context)) {
            VkCounter.Size.Large
        } else {
            VkCounter.Size.Medium
        }
    }

    /**
     * Fixed 40 dp converted to whole pixels, with no check of the gate.
     */
    fun getCounterSize40dp(context: Context): Int = dpToPxInt(40, context)
    /**
     * The three counter getters share one pattern, choosing by the gate and then resolving with
     * colorInt; outside Lego the border and the text color both resolve counterTextColor.
     */
    fun getCounterBorderColor(context: Context): Int {
        val res = if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.counterBorderColorLego
        } else {
            ResourceIds.counterTextColor
        }
        return context.colorInt(res)
    }

    fun getCounterBackground(context: Context): Int {
        val res = if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.counterBackgroundLego
        } else {
            ResourceIds.counterColor
        }
        return context.colorInt(res)
    }

    fun getCounterTextColor(context: Context): Int {
        val res = if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.counterTextColorLego
        } else {
            ResourceIds.counterTextColor
        }
        return context.colorInt(res)
    }

    /**
     * Rounds the converted float with roundToInt, so a converted 15.5 becomes 16.
     */
    fun getIconSlotOverlap(context: Context): Int = dpToPx(7.75F, context).roundToInt()
    /**
     * Rounds first and negates afterwards, so a converted 11.5 becomes 12 and the result is -12;
     * negating before rounding would give -11, because roundToInt rounds halves up.
     */
    fun getIconSlotEndMargin(context: Context): Int = -dpToPx(5.75F, context).roundToInt()
}

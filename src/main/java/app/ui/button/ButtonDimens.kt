/*
 * Resolves pixel sizes for the button UI from a Context, with no state or caching. Most getters
 * call LegoScreenGate.isLegoVisible(context) and pick one of two sources: a theme attribute, a
 * dimension resource, or a fixed number converted with spToPxInt or dpToPxInt. Getters without
 * that check return one value in both modes. The gate is asked again on every call, so a result
 * reflects the mode at that moment.
 */
package app.ui.button

import android.content.Context
import app.resids.DimenRes
import app.resids.ResourceIds
import com.vk.core.extensions.getDimenPx
import com.vk.core.extensions.resolveDimenAttr
import com.vk.core.extensions.resolveDimenPixelAttr
import lego.screen.LegoScreenGate
import res.ids.attr.SpacingRes
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt

internal object ButtonDimens {

    /**
     * Lego mode reads the paddingLego attribute and other mode reads padding. getDefaultPadding
     * always reads padding, whatever the mode.
     */
    fun getCompactPadding(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.resolveDimenAttr(ResourceIds.paddingLego)
        } else {
            context.resolveDimenAttr(ResourceIds.padding)
        }
    }

    /**
     * Always reads the Lego icon spacing attribute, even outside Lego mode, unlike
     * getSecondaryIconSize, which switches between iconSpacingLego and iconSpacing.
     */
    fun getIconMarginEnd(context: Context): Int = context.resolveDimenPixelAttr(ResourceIds.iconSpacingLego)

    /**
     * The numbers are given before conversion: 17 sp in Lego mode and 15 sp otherwise, so the Lego
     * inset is two sp units larger.
     */
    fun getCompactInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            spToPxInt(17, context)
        } else {
            spToPxInt(15, context)
        }
    }

    fun getFlatInset(context: Context): Int = dpToPxInt(16, context)

    /**
     * Here Lego mode takes the smaller value, 4 sp against 5. getMediumInset computes the same
     * pair separately, so a change to one leaves the other as it is.
     */
    fun getWideInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            spToPxInt(4, context)
        } else {
            spToPxInt(5, context)
        }
    }

    fun getDefaultPadding(context: Context): Int = context.resolveDimenAttr(ResourceIds.padding)

    fun getLargeSpacing(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.resolveDimenPixelAttr(ResourceIds.largeSpacingLego)
        } else {
            context.resolveDimenPixelAttr(ResourceIds.largeSpacing)
        }
    }

    fun getDividerWidth(context: Context): Int = context.getDimenPx(DimenRes.dividerWidth)

    fun getDividerHeight(context: Context): Int = context.getDimenPx(DimenRes.dividerHeight)

    /**
     * Both branches read margin resources: marginLego or margin. getFixedMargin returns the Lego
     * value in both modes.
     */
    fun getStrokeWidth(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.getDimenPx(DimenRes.marginLego)
        } else {
            context.getDimenPx(DimenRes.margin)
        }
    }

    /**
     * Outside Lego mode this takes the dividerWidth resource, the value getDividerWidth returns,
     * not margin.
     */
    fun getPrimaryMargin(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.getDimenPx(DimenRes.marginLego)
        } else {
            context.getDimenPx(DimenRes.dividerWidth)
        }
    }

    fun getFixedMargin(context: Context): Int = context.getDimenPx(DimenRes.marginLego)

    /**
     * Returns 0 outside Lego mode, so adding it there shifts nothing. getConditionalOffset and
     * getOffsetDefault are the reverse: 0 in Lego mode and the offset resource otherwise.
     */
    fun getOptionalOffset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.getDimenPx(DimenRes.extraOffset)
        } else {
            0
        }
    }

    /**
     * 15 sp in Lego mode and 14 sp otherwise. getTightInset computes the same pair.
     */
    fun getNarrowInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            spToPxInt(15, context)
        } else {
            spToPxInt(14, context)
        }
    }

    fun getFlatInsetAlt(context: Context): Int = spToPxInt(4, context)

    fun getConditionalOffset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            0
        } else {
            context.getDimenPx(DimenRes.offset)
        }
    }

    /**
     * getIconPadding, getIconPaddingDefault and getIconPaddingFallback all read paddingLego
     * without asking the gate.
     */
    fun getIconPadding(context: Context): Int = context.resolveDimenAttr(ResourceIds.paddingLego)

    /**
     * getSecondaryIconSizeFallback does the same lookup. Both read spacing attributes, not size
     * attributes.
     */
    fun getSecondaryIconSize(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.resolveDimenPixelAttr(ResourceIds.iconSpacingLego)
        } else {
            context.resolveDimenPixelAttr(ResourceIds.iconSpacing)
        }
    }

    fun getIconPaddingDefault(context: Context): Int = context.resolveDimenAttr(ResourceIds.paddingLego)

    fun getLabelOffset(context: Context): Int = context.resolveDimenPixelAttr(ResourceIds.labelOffset)

    fun getDefaultPaddingAlt(context: Context): Int = context.resolveDimenAttr(ResourceIds.padding)

    fun getTextSpacing(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.resolveDimenPixelAttr(ResourceIds.textSpacingLego)
        } else {
            context.resolveDimenPixelAttr(ResourceIds.textSpacing)
        }
    }

    /**
     * One dp in Lego mode and 0 otherwise.
     */
    fun getMinimumWidth(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            dpToPxInt(1, context)
        } else {
            0
        }
    }

    /**
     * Lego mode reads the offset resource. Otherwise a fixed 2 dp is converted and no resource is
     * read.
     */
    fun getBadgeOffset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.getDimenPx(DimenRes.offset)
        } else {
            dpToPxInt(2, context)
        }
    }

    fun getCompactOffset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            0
        } else {
            context.getDimenPx(DimenRes.dividerWidth)
        }
    }

    /**
     * The fixed value, 4 dp, applies in Lego mode. Otherwise the extraOffset resource is used,
     * which getOptionalOffset reads only in Lego mode.
     */
    fun getFooterOffset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            dpToPxInt(4, context)
        } else {
            context.getDimenPx(DimenRes.extraOffset)
        }
    }

    /**
     * Uses an early return in place of an if-expression. The result is 0 in Lego mode and
     * SpacingRes.outline otherwise, taken from a resource class that no other getter here uses.
     */
    fun getOutlineWidth(context: Context): Int {
        if (LegoScreenGate.isLegoVisible(context)) {
            return 0
        }
        return context.getDimenPx(SpacingRes.outline)
    }

    fun getTightInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            spToPxInt(15, context)
        } else {
            spToPxInt(14, context)
        }
    }

    fun getInsetFallback(context: Context): Int = spToPxInt(4, context)

    fun getOffsetDefault(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            0
        } else {
            context.getDimenPx(DimenRes.offset)
        }
    }

    fun getIconPaddingFallback(context: Context): Int = context.resolveDimenAttr(ResourceIds.paddingLego)

    fun getSecondaryIconSizeFallback(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            context.resolveDimenPixelAttr(ResourceIds.iconSpacingLego)
        } else {
            context.resolveDimenPixelAttr(ResourceIds.iconSpacing)
        }
    }

    fun getSuffixWidth(context: Context): Int = context.getDimenPx(DimenRes.margin)

    fun getCountInset(context: Context): Int = spToPxInt(15, context)

    /**
     * Converted with dpToPxInt, not spToPxInt: 16 dp in Lego mode and 12 dp otherwise.
     */
    fun getBadgeInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            dpToPxInt(16, context)
        } else {
            dpToPxInt(12, context)
        }
    }

    fun getMediumInset(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            spToPxInt(4, context)
        } else {
            spToPxInt(5, context)
        }
    }
}

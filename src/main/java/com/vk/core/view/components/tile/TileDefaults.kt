/*
 * Supplies pixel sizes, theme-resolved values and resource ids for laying out a VkTile. Most
 * methods ask LegoScreenGate on every call whether the lego screen is visible for the given
 * context and pick one of two sets of values from the answer; getIconSize and getDefaultDimension
 * do not ask. The object holds no state, so results follow whatever the gate reports at call time.
 * Values written in sp or dp are converted to pixels with the context, while the others come from
 * dimension resources, theme attributes or raw resource ids.
 */
package com.vk.core.view.components.tile

import android.content.Context
import com.vk.core.extensions.ContextExtensions3
import kotlin.math.roundToInt
import lego.screen.LegoScreenGate
import app.resids.DimenRes
import app.resids.ResourceIds
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt

internal object TileDefaults {
    /**
     * With lego visible, Default gives no padding and each grid preset maps to its own dimen;
     * otherwise the preset is ignored and the bottomPadding dimen is always used.
     */
    fun calculateBottomPadding(context: Context, padding: VkTile.BottomPaddingPreset): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                when (padding) {
                    VkTile.BottomPaddingPreset.Default -> 0
                    VkTile.BottomPaddingPreset.Grid3Columns -> ContextExtensions3.getDimenPx(context, DimenRes.visualGap)
                    VkTile.BottomPaddingPreset.Grid2Columns -> ContextExtensions3.getDimenPx(context, DimenRes.contentPadding)
                }
            }

            else -> ContextExtensions3.getDimenPx(context, DimenRes.bottomPadding)
        }
    }

    fun getTextFontSize(
        context: Context,
        alignment: VkTile.TextAlignment,
        size: VkTile.TextSize,
        textType: TextType
    ): Int {
        // The numbers are sp: under lego only size decides, otherwise alignment decides, and for
        // Start also the text type. For example, non-lego Start Title picks 14sp, which becomes 28
        // px where one sp is 2 px.
        return (
            if (LegoScreenGate.isLegoVisible(context)) {
                when (size) {
                    VkTile.TextSize.Small -> 12
                    VkTile.TextSize.Medium -> 15
                }
            } else {
                when (alignment) {
                    VkTile.TextAlignment.Start -> when (textType) {
                        TextType.Title -> 14
                        TextType.Overtitle, TextType.Secondary -> 13
                    }

                    VkTile.TextAlignment.Center -> 11
                }
            }
        ).spToPxInt(context)
    }

    fun getVisualContentSize(context: Context, visualContentType: VkTile.VisualContentType): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> 0
            else -> when (visualContentType) {
                VkTile.VisualContentType.Avatar -> ContextExtensions3.getDimenPx(context, DimenRes.visualGap)
                VkTile.VisualContentType.Other -> ContextExtensions3.getDimenPx(context, DimenRes.contentPadding)
            }
        }
    }

    fun getTextTopOffset(
        context: Context,
        alignment: VkTile.TextAlignment,
        size: VkTile.TextSize,
        textType: TextType
    ): Int {
        // Offsets are converted with spToPxInt, like the font sizes in getTextFontSize, so both
        // follow the same text scaling. Off lego, Center gives 3sp whatever the text type.
        return (
            when {
                LegoScreenGate.isLegoVisible(context) -> {
                    when (size) {
                        VkTile.TextSize.Small -> 3
                        VkTile.TextSize.Medium -> 4
                    }
                }

                else -> when (alignment) {
                    VkTile.TextAlignment.Start -> when (textType) {
                        TextType.Title -> 4
                        TextType.Overtitle, TextType.Secondary -> 3
                    }
                    VkTile.TextAlignment.Center -> 3
                }
            }
        ).spToPxInt(context)
    }

    fun getTextAppearance(
        context: Context,
        alignment: VkTile.TextAlignment,
        size: VkTile.TextSize,
        titleTextAppearance: Int,
    ): Int {
        // Only lego Small returns the caller's titleTextAppearance unchanged; every other case
        // returns the resolved attribute value from getTextLineHeight.
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkTile.TextSize.Small -> titleTextAppearance
                VkTile.TextSize.Medium -> getTextLineHeight(context, alignment, size)
            }
        } else {
            getTextLineHeight(context, alignment, size)
        }
    }

    fun getTextLineHeight(
        context: Context,
        alignment: VkTile.TextAlignment,
        size: VkTile.TextSize
    ): Int {
        // The attribute id is chosen from size under lego and from alignment otherwise, then
        // resolved against the context's theme.
        val resId =
            if (LegoScreenGate.isLegoVisible(context)) {
                when (size) {
                    VkTile.TextSize.Small -> ResourceIds.smallText
                    VkTile.TextSize.Medium -> ResourceIds.mediumLineHeight
                }
            } else {
                when (alignment) {
                    VkTile.TextAlignment.Start -> ResourceIds.smallText
                    VkTile.TextAlignment.Center -> ResourceIds.centerLineHeight
                }
            }
        return ContextExtensions3.resolveAttr(context, resId)
    }

    fun getIconSize(context: Context): Int {
        return ContextExtensions3.getDimenPx(context, DimenRes.iconSize)
    }

    fun getContentPadding(context: Context): Int {
        // Under lego this is a fixed 4dp rather than a dimen resource.
        return if (LegoScreenGate.isLegoVisible(context)) {
            4.dpToPxInt(context)
        } else {
            ContextExtensions3.getDimenPx(context, DimenRes.contentPadding)
        }
    }

    fun getVisualAndTextGap(
        context: Context,
        gap: VkTile.VisualAndTextGap
    ): Int {
        // Off lego the gap preset is ignored and contentPadding is always returned.
        return when {
            LegoScreenGate.isLegoVisible(context) -> when (gap) {
                VkTile.VisualAndTextGap.Default -> ContextExtensions3.getDimenPx(context, DimenRes.contentPadding)
                VkTile.VisualAndTextGap.Grid2Or3Columns -> ContextExtensions3.getDimenPx(context, DimenRes.bottomPadding)
            }

            else -> ContextExtensions3.getDimenPx(context, DimenRes.contentPadding)
        }
    }

    fun getVisualEndGap(
        context: Context
    ): Int {
        // Under lego the end gap is a fixed 4dp, while getVisualStartGap returns 0 in the same
        // case.
        return if (LegoScreenGate.isLegoVisible(context)) {
            4.dpToPxInt(context)
        } else {
            ContextExtensions3.getDimenPx(context, DimenRes.visualGap)
        }
    }

    fun getVisualStartGap(
        context: Context
    ): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> 0
            else -> ContextExtensions3.getDimenPx(context, DimenRes.visualGap)
        }
    }

    fun getTextBaselineOffset(
        context: Context
    ): Int {
        // The offset is negative in both branches. Lego uses a fractional -2.8dp rounded to the
        // nearest pixel, for example -8.4 px at density 3 becomes -8; otherwise -6dp is converted
        // directly to an int.
        return if (LegoScreenGate.isLegoVisible(context)) {
            (-2.8f).dpToPx(context).roundToInt()
        } else {
            (-6).dpToPxInt(context)
        }
    }

    fun getTextMaxWidth(context: Context, alignment: VkTile.TextAlignment, size: VkTile.TextSize): Int {
        // This follows the same pattern as getTextLineHeight: an attribute id is picked from size
        // or alignment and then resolved through the theme.
        val resId = if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkTile.TextSize.Small -> ResourceIds.smallText
                VkTile.TextSize.Medium -> ResourceIds.mediumMaxWidth
            }
        } else {
            when (alignment) {
                VkTile.TextAlignment.Start -> ResourceIds.startMaxWidth
                VkTile.TextAlignment.Center -> ResourceIds.centerMaxWidth
            }
        }
        return ContextExtensions3.resolveAttr(context, resId)
    }

    /**
     * Returns the resource id itself, not a resolved pixel value, and does not use the context.
     */
    fun getDefaultDimension(context: Context): Int {
        return ResourceIds.defaultDimension
    }

    /**
     * These spacing methods return raw resource ids, so callers must resolve them. Off lego, top
     * and end use spacing while bottom uses defaultDimension.
     */
    fun getTopSpacing(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.legoSpacing
        } else {
            ResourceIds.spacing
        }
    }

    fun getBottomSpacing(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.legoSpacing
        } else {
            ResourceIds.defaultDimension
        }
    }

    fun getEndSpacing(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            ResourceIds.legoSpacing
        } else {
            ResourceIds.spacing
        }
    }

    /**
     * TextType only changes results off lego with Start alignment, and there Overtitle and
     * Secondary always share values.
     */
    enum class TextType { Overtitle, Title, Secondary }

}

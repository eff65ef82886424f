/*
 * Supplies the sizes, colors, text styles and spacings that VkGroupHeader layouts need, choosing
 * between a Lego design and the default design. Each getter asks LegoScreenGate.isLegoVisible
 * about the given Context on every call. Where it matters, it then switches on VkGroupHeader.Size.
 * The object holds no state, so each result follows the gate at the moment of the call, and the
 * getters may be called in any order. Lego branches mostly use fixed dp or sp values or
 * Lego-specific resources, while default branches read dimen resources or theme attributes. Where
 * -2 appears it is Android's WRAP_CONTENT layout value, the same number getWrapContentSize
 * returns.
 */
package com.vk.core.view.components.group.header

import android.content.Context
import com.vk.core.extensions.colorInt
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.textAppearance
import com.vk.core.view.components.counter.CounterStyles
import com.vk.core.view.components.counter.VkCounter
import icons.IconResources
import lego.screen.LegoScreenGate
import app.resids.DimenRes
import resids.ThemeAttrs
import res.ids.attr.SpacingRes
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt

/**
 * Константы для разных размеров [VkGroupHeader] и темы.
 */
internal object GroupHeaderDimens {

    // --- Root container ---

    fun getWrapContentSize(): Int = -2

    // --- Dividers ---

    fun getDividerHeight(context: Context): Int {
        // Lego and default dividers come from separate dimen resources read with
        // getDimensionPixelSize, which gives a whole pixel count.
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            context.resources.getDimensionPixelSize(DimenRes.dividerHeightLego)
        } else {
            context.resources.getDimensionPixelSize(DimenRes.dividerHeight)
        }
    }

    // --- Icon / Avatar ---

    fun getIconSize(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // In Lego mode Small gets 20 dp and every larger size gets 24 dp. Otherwise -2 is
        // returned, so the icon wraps its content instead of taking a fixed size.
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> dpToPxInt(20, context)
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> dpToPxInt(24, context)
            }
        } else {
            -2 // WRAP_CONTENT
        }
    }

    fun getIconCornerRadius(context: Context, size: VkGroupHeader.Size): Float {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> dpToPx(5f, context)
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> dpToPx(5.75f, context)
            }
        } else {
            // Outside Lego mode the radius is zero. Lego uses 5 dp for Small and 5.75 dp above it,
            // and the Float return keeps the fractional value.
            0f
        }
    }

    fun getIconColor(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            when (size) {
                // Only Small has its own Lego icon color; Medium, Large and ExtraLarge share one,
                // and non-Lego uses a single value for every size.
                VkGroupHeader.Size.Small -> IconResources.iconColorSmallLego
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> IconResources.iconColorLego
            }
        } else {
            IconResources.iconColor
        }
    }

    fun getAccessoryIcon(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.ExtraLarge,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.Medium -> IconResources.accessoryIconLego
                // In Lego mode only Small picks a different accessory icon, and the non-Lego icon
                // is the same for every size.
                VkGroupHeader.Size.Small -> IconResources.accessoryIconSmallLego
            }
        } else {
            IconResources.accessoryIcon
        }
    }

    // --- Badge ---

    fun getBadgeBackground(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Returns the ThemeAttrs id as it is, without resolving it through the context as the text
        // getters do.
        return if (isLegoVisible) ThemeAttrs.badgeBackgroundLego else ThemeAttrs.badgeBackground
    }

    // --- Counter ---

    fun getCounterMinHeight(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Every size takes 24 dp in Lego mode, and the dimen fallback does not depend on size
        // either, so the size argument does not change the result here.
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small,
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> dpToPxInt(24, context)
            }
        } else {
            context.dimenPx(DimenRes.counterMinHeight)
        }
    }

    fun getCounterAppearance(context: Context): VkCounter.CounterAppearance.Appearance {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            // Lego counters use the neutral appearance and all other counters use the red accent.
            VkCounter.CounterAppearance.Appearance.Neutral
        } else {
            VkCounter.CounterAppearance.Appearance.AccentRed
        }
    }

    /**
     * Picks a VkCounter.Size first, then passes it with the Tertiary mode to
     * CounterStyles.getTextAppearance and returns what that call gives. For example, Large maps to
     * Size.Large without Lego and to Size.Medium with Lego.
     */
    fun getCounterSizeValue(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego caps the counter at Medium above Small, while the default maps both Large and
        // ExtraLarge to Large.
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> VkCounter.Size.Small
                VkGroupHeader.Size.ExtraLarge,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.Medium -> VkCounter.Size.Medium
            }
        } else {
            when (size) {
                VkGroupHeader.Size.Small -> VkCounter.Size.Small
                VkGroupHeader.Size.Medium -> VkCounter.Size.Medium
                VkGroupHeader.Size.Large -> VkCounter.Size.Large
                VkGroupHeader.Size.ExtraLarge -> VkCounter.Size.Large
            }
        }.let { CounterStyles.getTextAppearance(context, VkCounter.Mode.Tertiary, it) }
    }

    // --- Title ---

    fun getTitleHeight(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Every Lego size gets 15 through spToPxInt. The default gets 14 for Large and ExtraLarge
        // and 11 for Small and Medium.
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small,
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> spToPxInt(15, context)
            }
        } else {
            when (size) {
                VkGroupHeader.Size.ExtraLarge,
                VkGroupHeader.Size.Large -> spToPxInt(14, context)
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Small -> spToPxInt(11, context)
            }
        }
    }

    /**
     * Chooses a ThemeAttrs text appearance attribute and resolves it once through
     * context.textAppearance. Lego uses one attribute for every size, while the default splits
     * Small and Medium from Large and ExtraLarge.
     */
    fun getTextAppearance(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        val resId = if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small,
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.headerTextAppearanceLego
            }
        } else {
            when (size) {
                VkGroupHeader.Size.Small,
                VkGroupHeader.Size.Medium -> ThemeAttrs.headerTextAppearanceSmall
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.headerTextAppearanceLarge
            }
        }
        return context.textAppearance(resId)
    }

    fun getTitleColor(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            // The title color comes from IconResources and depends only on the Lego gate, the same
            // for every size.
            IconResources.titleColorLego
        } else {
            IconResources.titleColor
        }
    }

    fun getTitleMaxLines(
        context: Context,
        multilineTitle: VkGroupHeader.Title.TitleLines?,
        maxLines: Int,
    ): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // In Lego mode the maxLines argument is not used: a null or Single title gives 1 line and
        // Multi gives 2. The default returns maxLines exactly as passed.
        return if (isLegoVisible) {
            when (multilineTitle) {
                null,
                VkGroupHeader.Title.TitleLines.Single -> 1
                VkGroupHeader.Title.TitleLines.Multi -> 2
            }
        } else {
            maxLines
        }
    }

    // --- Header texts ---

    fun getHeaderTextColor(
        context: Context,
        size: VkGroupHeader.Size,
        appearance: VkGroupHeader.Appearance,
    ): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego headers use the primary text color attribute and others the header text attribute,
        // both resolved through colorInt.
        return context.colorInt(
            if (isLegoVisible) {
                ThemeAttrs.colorPrimaryText
            } else {
                ThemeAttrs.colorHeaderText
            }
        )
    }

    fun getSubtitleTextAppearance(
        context: Context,
        size: VkGroupHeader.Size,
        appearance: VkGroupHeader.Appearance,
    ): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego gives Small its own subtitle appearance and shares one above it, while the default
        // has a separate attribute for each of the four sizes.
        val resId = if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> ThemeAttrs.subtitleTextAppearanceSmallLego
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.subtitleTextAppearanceLego
            }
        } else {
            when (size) {
                VkGroupHeader.Size.Small -> ThemeAttrs.subtitleTextAppearanceSmall
                VkGroupHeader.Size.Medium -> ThemeAttrs.subtitleTextAppearanceMedium
                VkGroupHeader.Size.Large -> ThemeAttrs.subtitleTextAppearanceLarge
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.subtitleTextAppearanceExtraLarge
            }
        }
        return context.textAppearance(resId)
    }

    fun getSecondaryTextColor(
        context: Context,
        size: VkGroupHeader.Size,
        appearance: VkGroupHeader.Appearance,
    ): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Appearance is looked at only for Lego Small, where Primary gives primary text and
        // Neutral gives neutral text. For example, default Small is always primary text, and every
        // larger size in both designs uses neutral text.
        val resId = if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> when (appearance) {
                    VkGroupHeader.Appearance.Primary -> ThemeAttrs.colorPrimaryText
                    VkGroupHeader.Appearance.Neutral -> ThemeAttrs.colorNeutralText
                }
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.colorNeutralText
            }
        } else {
            when (size) {
                VkGroupHeader.Size.Small -> ThemeAttrs.colorPrimaryText
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> ThemeAttrs.colorNeutralText
            }
        }
        return context.colorInt(resId)
    }

    fun getTextSizeDp(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego uses 16 dp for Small and 19 dp above it. The default steps through 13, 16, 18 and
        // 20 dp from Small to ExtraLarge, each converted with dpToPxInt.
        return if (isLegoVisible) {
            when (size) {
                VkGroupHeader.Size.Small -> dpToPxInt(16, context)
                VkGroupHeader.Size.Medium,
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> dpToPxInt(19, context)
            }
        } else {
            when (size) {
                VkGroupHeader.Size.Small -> dpToPxInt(13, context)
                VkGroupHeader.Size.Medium -> dpToPxInt(16, context)
                VkGroupHeader.Size.Large -> dpToPxInt(18, context)
                VkGroupHeader.Size.ExtraLarge -> dpToPxInt(20, context)
            }
        }
    }

    // --- Margins / spacing ---

    fun getContentTopMargin(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego uses a flat 4 dp. The default grows with size: 3 dp for Small, 4 dp for Medium and
        // 6 dp for Large and ExtraLarge.
        return if (isLegoVisible) {
            dpToPxInt(4, context)
        } else {
            when (size) {
                VkGroupHeader.Size.ExtraLarge,
                VkGroupHeader.Size.Large -> dpToPxInt(6, context)
                VkGroupHeader.Size.Medium -> dpToPxInt(4, context)
                VkGroupHeader.Size.Small -> dpToPxInt(3, context)
            }
        }
    }

    fun getSecondaryTextMargin(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Only Lego headers get a secondary text margin from a resource; the default adds none.
        return if (isLegoVisible) {
            context.dimenPx(DimenRes.secondaryTextMarginLego)
        } else {
            0
        }
    }

    fun getDescriptionMargin(context: Context, size: VkGroupHeader.Size): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // This margin goes through spToPxInt rather than dpToPxInt. Lego uses 4 for every size,
        // and the default uses 3 for Small and Medium and 4 for the larger sizes.
        return if (isLegoVisible) {
            spToPxInt(4, context)
        } else {
            when (size) {
                VkGroupHeader.Size.Small,
                VkGroupHeader.Size.Medium -> spToPxInt(3, context)
                VkGroupHeader.Size.Large,
                VkGroupHeader.Size.ExtraLarge -> spToPxInt(4, context)
            }
        }
    }

    fun getTrailingSize(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego lets the trailing view wrap its content, while the default fixes it to the
        // trailingSize dimen.
        return if (isLegoVisible) {
            -2 // WRAP_CONTENT
        } else {
            context.dimenPx(DimenRes.trailingSize)
        }
    }

    fun getSpacing(context: Context): Float {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // A Float spacing of 3 dp applies only in Lego mode; the default returns 0f.
        return if (isLegoVisible) {
            dpToPx(3f, context)
        } else {
            0f
        }
    }

    fun getBottomMargin(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // The two designs swap resources here: Lego uses headerPadding for the bottom margin,
        // while the default uses headerSpacing.
        return if (isLegoVisible) {
            context.dimenPx(DimenRes.headerPadding)
        } else {
            context.dimenPx(DimenRes.headerSpacing)
        }
    }

    fun getTextGap(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            // Lego reuses headerSpacing, while the default uses headerTextMargin, the same
            // resource that the default getPrimaryTextMargin returns.
            context.dimenPx(DimenRes.headerSpacing)
        } else {
            context.dimenPx(DimenRes.headerTextMargin)
        }
    }

    fun getPaddingStart(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        return if (isLegoVisible) {
            // Lego uses a fixed 10 dp instead of the headerPadding dimen that the default shares
            // with getTopPadding.
            dpToPxInt(10, context)
        } else {
            context.dimenPx(DimenRes.headerPadding)
        }
    }

    fun getTopPadding(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego headers have no top padding, and getBottomPadding and getEndSpacing likewise return
        // 0 in Lego mode.
        return if (isLegoVisible) {
            0
        } else {
            context.dimenPx(DimenRes.headerPadding)
        }
    }

    fun getSpacingBelow(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego has its own spacingBelowLego dimen, while the default uses headerSpacing, as
        // getBottomMargin and getBottomPadding do in their default branches.
        return if (isLegoVisible) {
            context.dimenPx(DimenRes.spacingBelowLego)
        } else {
            context.dimenPx(DimenRes.headerSpacing)
        }
    }

    fun getBottomPadding(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego puts no padding at the bottom, while the default uses headerSpacing.
        return if (isLegoVisible) {
            0
        } else {
            context.dimenPx(DimenRes.headerSpacing)
        }
    }

    fun getEndSpacing(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // The default end spacing is the only value here read from SpacingRes instead of DimenRes.
        return if (isLegoVisible) {
            0
        } else {
            context.dimenPx(SpacingRes.endSpacing)
        }
    }

    fun getPrimaryTextMargin(context: Context): Int {
        val isLegoVisible = LegoScreenGate.isLegoVisible(context)
        // Lego uses its own primaryTextMarginLego dimen, while the default shares headerTextMargin
        // with the default getTextGap.
        return if (isLegoVisible) {
            context.dimenPx(DimenRes.primaryTextMarginLego)
        } else {
            context.dimenPx(DimenRes.headerTextMargin)
        }
    }
}

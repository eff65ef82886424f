/*
 * Supplies the size, typography, color and spacing values that VkUserStack applies, switching each
 * between two styles by LegoScreenGate.isLegoVisible. isNewStyle wraps that check, while
 * textSizeSp and cutoutDiameter call the gate directly, which gives the same answer.
 * Size-dependent methods map VkUserStack.Size to dp, sp or style resource ids, and the rest depend
 * only on the context. Each call reads the gate again, and nothing is cached between calls.
 */
package com.vk.core.view.components.userstack

import android.content.Context
import com.vk.core.view.components.avatar.AvatarBadgeMetrics
import lego.screen.LegoScreenGate
import app.resids.DimenRes
import resids.TypographyRes
import ui.drawables.dpToPx

internal object UserStackDimens {
    fun isNewStyle(context: Context): Boolean {
        return LegoScreenGate.isLegoVisible(context)
    }

    /**
     * New style puts avatars on the Right and old style on the Left; VkUserStack takes this as its
     * initial avatarsPosition.
     */
    fun defaultAvatarsPosition(context: Context): VkUserStack.AvatarsPosition {
        return if (isNewStyle(context)) VkUserStack.AvatarsPosition.Right else VkUserStack.AvatarsPosition.Left
    }

    /**
     * VkUserStack writes this value into the base stack's avatarSize and compares against it to
     * decide whether avatars must be refreshed. In the new style Large and Medium share 20dp.
     */
    fun counterSizeDp(size: VkUserStack.Size, context: Context): Float {
        return if (isNewStyle(context)) {
            when (size) {
                VkUserStack.Size.Large -> 20f
                VkUserStack.Size.Medium -> 20f
                VkUserStack.Size.Small -> 16f
            }
        } else {
            when (size) {
                VkUserStack.Size.Large -> 32f
                VkUserStack.Size.Medium -> 24f
                VkUserStack.Size.Small -> 16f
            }
        }
    }

    /**
     * The new style uses the small counter font for every size; only the old style varies it by
     * size.
     */
    fun sizeTextStyleRes(size: VkUserStack.Size, context: Context): Int {
        return if (isNewStyle(context)) {
            TypographyRes.counterFontSmall
        } else {
            when (size) {
                VkUserStack.Size.Large -> TypographyRes.counterFontLarge
                VkUserStack.Size.Medium -> TypographyRes.counterFontMedium
                VkUserStack.Size.Small -> TypographyRes.counterFontSmall
            }
        }
    }

    /**
     * VkUserStack negates this to form the x part of the avatar offset, so Medium in the old style
     * gives an offset of (-22, 0).
     */
    fun textSizeSp(size: VkUserStack.Size, context: Context): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkUserStack.Size.Large -> 12f
                VkUserStack.Size.Medium -> 12f
                VkUserStack.Size.Small -> 9.6f
            }
        } else {
            when (size) {
                VkUserStack.Size.Large -> 29f
                VkUserStack.Size.Medium -> 22f
                VkUserStack.Size.Small -> 14.5f
            }
        }
    }

    /**
     * Diameter Dp of avatars cutout
     */
    fun cutoutDiameter(size: VkUserStack.Size, context: Context): Float {
        // Each value is a fixed multiple of counterSizeDp: 1.15 in the new style (20 -> 23, 16 ->
        // 18.4) and 1.125 in the old style (32 -> 36, 24 -> 27, 16 -> 18).
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkUserStack.Size.Large -> 23f
                VkUserStack.Size.Medium -> 23f
                VkUserStack.Size.Small -> 18.4f
            }
        } else {
            when (size) {
                VkUserStack.Size.Large -> 36f
                VkUserStack.Size.Medium -> 27f
                VkUserStack.Size.Small -> 18f
            }
        }
    }

    /**
     * This mirrors sizeTextStyleRes in reverse: the old style uses one appearance for every size,
     * while the new style varies it.
     */
    fun fontAppearanceRes(size: VkUserStack.Size, context: Context): Int {
        return if (isNewStyle(context)) {
            when (size) {
                VkUserStack.Size.Large -> TypographyRes.textAppearanceLarge
                VkUserStack.Size.Medium -> TypographyRes.textAppearanceLarge
                VkUserStack.Size.Small -> TypographyRes.textAppearanceSmall
            }
        } else {
            TypographyRes.textAppearanceSmall
        }
    }

    /**
     * Resolved to whole pixels from dimension resources; VkUserStack uses it as caption padding on
     * the side that faces the avatars.
     */
    fun avatarMarginPx(context: Context): Int {
        return if (isNewStyle(context)) {
            context.resources.getDimensionPixelSize(DimenRes.vk_produce_margin_8_will_change)
        } else {
            context.resources.getDimensionPixelSize(DimenRes.vk_produce_margin_16)
        }
    }

    /**
     * In the new style the border is 0.5dp converted to pixels; in the old style it is zero.
     */
    fun borderWidth(context: Context): Float {
        return if (isNewStyle(context)) {
            dpToPx(0.5f, context)
        } else {
            0f
        }
    }

    /**
     * The dp size is truncated to Int before the metrics call, so 23.9 is passed as 23. The old
     * style returns Int.MAX_VALUE as a float rather than a computed width.
     */
    fun scaledAvatarSize(avatarSizeDp: Float, context: Context): Float {
        return if (isNewStyle(context)) {
            AvatarBadgeMetrics.getGapWidth(context, avatarSizeDp.toInt()).toFloat()
        } else {
            Int.MAX_VALUE.toFloat()
        }
    }

    /**
     * The gap width is taken from the truncated dp size, but the avatar size and cutout diameter
     * given to scaleCornerRadius are first converted to pixels. The old style returns
     * Int.MAX_VALUE as a float.
     */
    fun cutoutAvatarSize(avatarSizeDp: Float, cutoutDiameterDp: Float, context: Context): Float {
        return if (isNewStyle(context)) {
            val gapWidth = AvatarBadgeMetrics.getGapWidth(context, avatarSizeDp.toInt()).toFloat()
            AvatarBadgeMetrics.scaleCornerRadius(dpToPx(avatarSizeDp, context), gapWidth, dpToPx(cutoutDiameterDp, context))
        } else {
            Int.MAX_VALUE.toFloat()
        }
    }

    /**
     * Chooses between two color resources purely by style, not by size.
     */
    fun colorRes(context: Context): Int {
        return if (isNewStyle(context)) {
            TypographyRes.colorNew
        } else {
            TypographyRes.colorOld
        }
    }

    fun textStyleRes(context: Context): Int {
        return if (isNewStyle(context)) TypographyRes.textStyleNew else TypographyRes.textStyleOld
    }
}

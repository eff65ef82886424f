/*
 * Maps avatar and picture sizes to border widths, gap widths, corner radii, badge sizes and badge
 * offsets. Most methods pick between two dp tables depending on whether LegoScreenGate reports the
 * Lego look as visible for the context, then convert the result to pixels with dpToPx or
 * dpToPxInt. The object holds no state. Badge placement runs getBadgePositioner and
 * getBadgeOffset, and getBadgeOffset goes through getBadgeCenterOffset, which uses getBadgeSize
 * and computeBadgeBounds.
 */
package com.vk.core.view.components.avatar

import android.content.Context
import android.graphics.PointF
import android.util.Size
import android.util.SizeF
import avatar.VKAvatarSize as AvatarSize
import app.viewext.minDimension
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.core.view.components.avatar.badge.BadgePositioner
import com.vk.core.view.components.avatar.badge.CornerBadgePositioner
import com.vk.core.view.components.avatar.badge.RotatedBadgePositioner
import com.vk.core.view.components.picture.PictureSizeResolver
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.pxToDpInt
import ui.drawables.spToPx

internal object AvatarBadgeMetrics {

    /**
     * Under Lego this uses its own six-band table. Otherwise it delegates to
     * getBorderWidthForSize, whose own Lego check is then false, so a 48 dp avatar gets 1.6 dp
     * under Lego and 2 dp without it.
     */
    fun getAvatarBorderWidth(context: Context, avatarSize: AvatarSize): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when {
                avatarSize.dp < 24f -> 1.2f
                avatarSize.dp < 56f -> 1.6f
                avatarSize.dp < 72f -> 2.0f
                avatarSize.dp < 80f -> 2.4f
                avatarSize.dp < 88f -> 2.8f
                else -> 3.2f
            }.dpToPx(context)
        } else {
            getBorderWidthForSize(context, avatarSize)
        }
    }

    /**
     * avatarSize is in pixels and is compared with 40 dp converted for this density. At density 2
     * an 80 px avatar gets INSIDE and a 79 px one gets GAP_INSIDE_STROKE_OUTSIDE.
     */
    fun getBorderPlacement(avatarSize: Int, context: Context): VkAvatarBorderPlacement {
        return if (LegoScreenGate.isLegoVisible(context)) {
            if (avatarSize >= 40.dpToPxInt(context)) {
                VkAvatarBorderPlacement.INSIDE
            } else {
                VkAvatarBorderPlacement.GAP_INSIDE_STROKE_OUTSIDE
            }
        } else {
            VkAvatarBorderPlacement.INSIDE
        }
    }

    /**
     * Unlike its neighbours, this takes the size already in dp. Band bounds are exclusive, so 40
     * dp falls in the under-42 band and gets 12 dp, and anything from 69 dp up gets 21 dp.
     */
    fun getGapWidth(context: Context, avatarSizeDp: Int): Float {
        return when {
            avatarSizeDp < 10 -> 2f
            avatarSizeDp < 12 -> 3f
            avatarSizeDp < 15 -> 4f
            avatarSizeDp < 18 -> 5f
            avatarSizeDp < 23 -> 6f
            avatarSizeDp < 25 -> 7f
            avatarSizeDp < 29 -> 8f
            avatarSizeDp < 33 -> 9f
            avatarSizeDp < 36 -> 10f
            avatarSizeDp < 39 -> 11f
            avatarSizeDp < 42 -> 12f
            avatarSizeDp < 45 -> 13f
            avatarSizeDp < 48 -> 14f
            avatarSizeDp < 52 -> 15f
            avatarSizeDp < 56 -> 16f
            avatarSizeDp < 59 -> 17f
            avatarSizeDp < 62 -> 18f
            avatarSizeDp < 65 -> 19f
            avatarSizeDp < 69 -> 20f
            else -> 21f
        }.dpToPx(context)
    }

    /**
     * applyIf is given 1 dp as the base value and 0.8 dp for the Lego case, before conversion to
     * pixels.
     */
    fun getStrokeWidth(context: Context): Float {
        return 1f.applyIf(LegoScreenGate.isLegoVisible(context)) { 0.8f }.dpToPx(context)
    }

    fun getCornerRadius(context: Context, contentWidth: Int): Float {
        // The pixel width is truncated to whole dp to pick a band, so an 84 dp container gets 30
        // dp under Lego and 26 dp otherwise.
        val containerSizeDp = contentWidth.pxToDpInt(context)
        // The Lego table converts with dpToPx like the other table, and its
        // 26 band ends at 80 instead of 88.
        return if (LegoScreenGate.isLegoVisible(context)) {
            when {
                containerSizeDp < 20 -> 5f
                containerSizeDp < 28 -> 8f
                containerSizeDp < 36 -> 10f
                containerSizeDp < 40 -> 13f
                containerSizeDp < 48 -> 14f
                containerSizeDp < 56 -> 17f
                containerSizeDp < 64 -> 18f
                containerSizeDp < 72 -> 21f
                containerSizeDp < 80 -> 26f
                else -> 30f
            }.dpToPx(context)
        } else {
            when {
                containerSizeDp < 20 -> 5f
                containerSizeDp < 28 -> 8f
                containerSizeDp < 36 -> 10f
                containerSizeDp < 40 -> 13f
                containerSizeDp < 48 -> 14f
                containerSizeDp < 56 -> 17f
                containerSizeDp < 64 -> 18f
                containerSizeDp < 72 -> 21f
                containerSizeDp < 88 -> 26f
                else -> 30f
            }.dpToPx(context)
        }
    }

    /**
     * As with getStrokeWidth, CIRCLE is the base passed to applyIf and SQUARE is supplied for the
     * Lego case.
     */
    fun getBorderType(context: Context): AvatarBorderType {
        return AvatarBorderType.CIRCLE.applyIf(LegoScreenGate.isLegoVisible(context)) {
            AvatarBorderType.SQUARE
        }
    }

    /**
     * Returns an R.id value, with avatarBorderTransparent supplied for the Lego case.
     */
    fun getBorderColor(context: Context): Int {
        return R.id.avatarBorderDefault.applyIf(LegoScreenGate.isLegoVisible(context)) {
            R.id.avatarBorderTransparent
        }
    }

    /**
     * The non-Lego table has only three bands, 1, 2 and 3 dp, split at 36 and 80 dp.
     */
    fun getBorderWidthForSize(context: Context, avatarSize: AvatarSize): Float {
        return (if (LegoScreenGate.isLegoVisible(context)) {
            when {
                avatarSize.dp < 24f -> 1.6f
                avatarSize.dp < 56f -> 2f
                avatarSize.dp < 72f -> 2.4f
                avatarSize.dp < 80f -> 2.8f
                avatarSize.dp < 88f -> 3.2f
                else -> 3.6f
            }.dpToPx(context)
        } else {
            when {
                avatarSize.dp < 36f -> 1f
                avatarSize.dp < 80f -> 2f
                else -> 3f
            }.dpToPx(context)
        })
    }

    /**
     * containerSize is in pixels and each threshold is converted too, so a 48 dp container gets a
     * 16 dp badge at any density.
     */
    fun getBadgeSize(context: Context, containerSize: Int): Int {
        return when {
            containerSize < 40.dpToPxInt(context) -> 12.dpToPxInt(context)
            containerSize < 56.dpToPxInt(context) -> 16.dpToPxInt(context)
            containerSize < 72.dpToPxInt(context) -> 20.dpToPxInt(context)
            else -> 24.dpToPxInt(context)
        }
    }

    /**
     * The badge size cancels out, so the offset is (0.7 × content + 2 × margin) / 2. At density 1,
     * 48 px content gives margin 2 and a region of 33.6 + 16 + 4 = 53.6, so the offset is (53.6 −
     * 16) / 2 = 18.8 on both axes. A null size uses the square default from getBadgeSize.
     */
    fun getBadgeCenterOffset(context: Context, contentSize: Size, size: Size? = null): PointF {
        val sizePx = contentSize.minDimension()
        val targetSize = size ?: getBadgeSize(context, sizePx).toSquareSize()
        val badgeRegion = computeBadgeBounds(sizePx, targetSize, context)

        val offsetX = (badgeRegion.width - targetSize.width) / 2f
        val offsetY = (badgeRegion.height - targetSize.height) / 2f

        return PointF(offsetX, offsetY)
    }

    /**
     * Under Lego the offset is zero. Avatars get the centre offset computed with the width as a
     * square side. Other pictures use PictureSizeResolver's overlay size for both axes.
     */
    fun getBadgeOffset(
        context: Context,
        contentWidth: Int,
        badgeSize: Size,
        isAvatar: Boolean
    ): PointF {
        if (LegoScreenGate.isLegoVisible(context)) return PointF()
        return if (isAvatar) {
            val badgeOffset = getBadgeCenterOffset(
                context = context,
                contentSize = contentWidth.toSquareSize(),
                size = badgeSize
            )
            badgeOffset
        } else {
            val size = contentWidth.pxToDpInt(context).toFloat()
            val sizePx = PictureSizeResolver.getOverlaySizePx(context, size)
            PointF(sizePx.toFloat(), sizePx.toFloat())
        }
    }

    /**
     * Only non-Lego avatars use RotatedBadgePositioner, and every other case uses corner
     * placement.
     */
    fun getBadgePositioner(context: Context, isAvatar: Boolean): BadgePositioner {
        return when {
            LegoScreenGate.isLegoVisible(context) -> CornerBadgePositioner
            isAvatar -> RotatedBadgePositioner
            else -> CornerBadgePositioner
        }
    }

    /**
     * The when is exhaustive over the four BorderColor values, so a new value needs a mapping
     * here.
     */
    fun getBorderColorRes(borderColor: VkAvatarColorBorder.BorderColor): Int {
        return when (borderColor) {
            VkAvatarColorBorder.BorderColor.Blue -> R.id.avatarBorderBlue
            VkAvatarColorBorder.BorderColor.Gray -> R.id.avatarBorderGray
            VkAvatarColorBorder.BorderColor.Red -> R.id.avatarBorderRed
            VkAvatarColorBorder.BorderColor.Green -> R.id.avatarBorderGreen
        }
    }

    /**
     * In the non-Lego table, a 40 dp avatar falls in the under-44 band and gets a 20 dp diameter.
     */
    fun getBadgeDiameter(size: AvatarSize, context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            PictureSizeResolver.getIconSizePx(context, size.dp)
        } else {
            when {
                size.dp < 32f -> 16
                size.dp < 44f -> 20
                size.dp < 56f -> 24
                size.dp < 96f -> 28
                else -> 32
            }.dpToPxInt(context)
        }
    }

    /**
     * In the non-Lego table, a 40 dp avatar falls in the under-48 band and gets a 24 dp icon.
     */
    fun getBadgeIconSize(size: AvatarSize, context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            PictureSizeResolver.getContentIconSizePx(context, size.dp)
        } else {
            when {
                size.dp < 24f -> 12
                size.dp < 32f -> 16
                size.dp < 36f -> 20
                size.dp < 48f -> 24
                size.dp < 64f -> 28
                size.dp < 72f -> 32
                else -> 36
            }.dpToPxInt(context)
        }
    }

    fun getBadgeColor(context: Context): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            R.id.avatarBadgeBackgroundDefault
        } else {
            R.id.avatarBadgeBackgroundDefaultDeprecated
        }
    }

    /**
     * Shifts the radius by half the size change, keeping the same inset at each edge. Size 40 with
     * radius 10 scaled to 48 gives 14, while scaled to 10 it gives −5, which is clamped to 0.
     */
    fun scaleCornerRadius(
        originalSize: Float,
        originalCornerRadius: Float,
        size: Float
    ): Float {
        val deltaPadding = (size - originalSize) / 2f
        val scaledRadius = originalCornerRadius + deltaPadding

        return scaledRadius.coerceAtLeast(0f)
    }

    /**
     * The margin is 1, 2 or 3 dp, split at 36 and 80 dp of content. Each side is 70% of the
     * content side plus the badge plus a margin at both ends.
     */
    private fun computeBadgeBounds(
        contentSizePx: Int,
        badgeSize: Size,
        context: Context
    ): SizeF {
        val wrapMargin = when {
            contentSizePx < 36.dpToPxInt(context) -> 1.dpToPxInt(context)
            contentSizePx < 80.dpToPxInt(context) -> 2.dpToPxInt(context)
            else -> 3.dpToPxInt(context)
        }

        val badgeWidth = (contentSizePx * 0.7f) + badgeSize.width + (2 * wrapMargin)
        val badgeHeight = (contentSizePx * 0.7f) + badgeSize.height + (2 * wrapMargin)

        return SizeF(badgeWidth, badgeHeight)
    }

    /**
     * This is a member extension, so BaseAvatarBadge reaches it through with(AvatarBadgeMetrics).
     */
    fun Int.toSquareSize(): Size = Size(this, this)

}

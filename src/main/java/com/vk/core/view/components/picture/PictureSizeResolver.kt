package com.vk.core.view.components.picture

import android.content.Context
import androidx.annotation.Px
import attrs.ColorAttrs
import com.vk.core.design.image.PictureIconSize
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import theme.ThemeColors

/**
 * Sizing, corner radius and tint helpers for [VkPicture].
 */
object PictureSizeResolver {
    /**
     * 3dp for images smaller than 72dp and 4dp otherwise, in pixels.
     */
    @Px
    fun getOverlaySizePx(context: Context, imageSizeDp: Float): Int {
        // The 72dp bound is exclusive: a 71.9dp image gets 3dp, a 72dp image gets 4dp.
        return (if (imageSizeDp < 72f) 3 else 4).dpToPxInt(context)
    }

    /**
     * Computes the corner radius of a picture/avatar in **pixels**.
     *
     * Two resolution paths exist: a Lego path, where the corner radius depends
     * only on whether the picture is rounded and on its size; and the other
     * path, where the corner radius depends on [radius] and on the size.
     *
     * @param context to resolve `dp -> px`.
     * @param isRounded in the Lego path, zero radius when false; otherwise a size-based radius.
     * @param radius named radius constant: `Small`/`Medium`/`Large`.
     * @param imageSizeDp measured size in dp; smaller images get a tighter radius.
     * @return corner radius in pixels.
     */
    @Px
    fun getCornerRadiusPx(
        context: Context,
        isRounded: Boolean,
        radius: VkPicture.CornerRadius,
        imageSizeDp: Float,
    ): Float {
        // In Lego, the radius argument is ignored; only isRounded and size matter.
        if (LegoScreenGate.isLegoVisible(context)) {
            // Non-rounded Lego pictures are square-cornered.
            if (!isRounded) return 0f.dpToPx(context)
            // Bounds are exclusive upper limits, e.g. 24dp falls into the 8dp bucket and 56dp into
            // 12dp.
            val radiusDp = when {
                imageSizeDp < 24f -> 6f
                imageSizeDp < 56f -> 8f
                else -> 12f
            }
            return radiusDp.dpToPx(context)
        }
        // Outside Lego, isRounded is ignored and the named radius plus size pick the value.
        val radiusDp = when (radius) {
            VkPicture.CornerRadius.Small -> when {
                imageSizeDp < 36f -> 2f
                imageSizeDp < 64f -> 3f
                else -> 4f
            }
            VkPicture.CornerRadius.Medium -> when {
                imageSizeDp < 36f -> 3f
                imageSizeDp < 64f -> 4f
                imageSizeDp < 80f -> 6f
                imageSizeDp < 88f -> 8f
                else -> 10f
            }
            // Example: a 40dp Large picture gets 8dp, which is 16px at density 2.
            VkPicture.CornerRadius.Large -> when {
                imageSizeDp < 20f -> 4f
                imageSizeDp < 24f -> 5f
                imageSizeDp < 36f -> 6f
                imageSizeDp < 44f -> 8f
                imageSizeDp < 56f -> 10f
                imageSizeDp < 64f -> 12f
                imageSizeDp < 72f -> 14f
                else -> 16f
            }
        }
        return radiusDp.dpToPx(context)
    }

    /**
     * Default overlay colour.
     */
    fun getDefaultOverlayColor(context: Context): Int = ColorAttrs.pictureOverlayDefault

    /**
     * Overlay colour for [overlayTint] on the current theme.
     */
    fun getOverlayTintColor(overlayTint: VkPictureOverlay.Tint, context: Context): Int {
        return when (overlayTint) {
            VkPictureOverlay.Tint.Dark -> ColorAttrs.pictureOverlayDark
            VkPictureOverlay.Tint.Light -> ColorAttrs.pictureOverlayLight
            VkPictureOverlay.Tint.MatchAppTheme -> {
                // Comparing with true treats an unknown theme (null) as light.
                if (ThemeColors.isDark(context) == true) {
                    ColorAttrs.pictureOverlayDark
                } else {
                    ColorAttrs.pictureOverlayLight
                }
            }
        }
    }

    /**
     * Colour for an icon drawn over an overlay. Dark and Light overlays
     * use different icon tints; the Lego screen uses a single colour.
     */
    fun getOverlayIconTint(overlayTint: VkPictureOverlay.Tint, context: Context): Int {
        // Lego uses one icon colour regardless of the requested tint.
        if (LegoScreenGate.isLegoVisible(context)) {
            return ColorAttrs.pictureOverlayIconLego
        }
        return when (overlayTint) {
            VkPictureOverlay.Tint.Dark -> ColorAttrs.pictureOverlayIconDark
            VkPictureOverlay.Tint.Light -> ColorAttrs.pictureOverlayIconLight
            VkPictureOverlay.Tint.MatchAppTheme -> {
                if (ThemeColors.isDark(context) == true) {
                    ColorAttrs.pictureOverlayIconDark
                } else {
                    ColorAttrs.pictureOverlayIconLight
                }
            }
        }
    }

    /**
     * Pixel size for an icon drawn over a [VkPicture] of the given size.
     */
    @Px
    fun getIconSizePx(context: Context, imageSizeDp: Float): Int {
        // Lego and non-Lego tables use different breakpoints; each bound is exclusive.
        if (LegoScreenGate.isLegoVisible(context)) {
            val iconSizeDp = when {
                imageSizeDp < 24f -> 12
                imageSizeDp < 32f -> 16
                imageSizeDp < 36f -> 20
                imageSizeDp < 48f -> 24
                imageSizeDp < 72f -> 28
                else -> 36
            }
            return iconSizeDp.dpToPxInt(context)
        }
        // Example: a 48dp image outside Lego gets a 24dp icon.
        val iconSizeDp = when {
            imageSizeDp < 28f -> 16
            imageSizeDp < 32f -> 18
            imageSizeDp < 44f -> 20
            imageSizeDp < 56f -> 24
            imageSizeDp < 96f -> 28
            else -> 32
        }
        return iconSizeDp.dpToPxInt(context)
    }

    /**
     * Computes the pixel size of the icon drawn inside a placeholder whose
     * dimensions are [contentSizeDp].
     */
    @Px
    fun getContentIconSizePx(context: Context, contentSizeDp: Float): Int {
        // The two tables match below 48dp and differ only from 48dp to 72dp, where non-Lego adds a
        // 32dp step from 64dp.
        val iconSize = if (LegoScreenGate.isLegoVisible(context)) {
            when {
                contentSizeDp < 24f -> PictureIconSize.Size12
                contentSizeDp < 32f -> PictureIconSize.Size16
                contentSizeDp < 36f -> PictureIconSize.Size20
                contentSizeDp < 48f -> PictureIconSize.Size24
                contentSizeDp < 72f -> PictureIconSize.Size28
                else -> PictureIconSize.Size36
            }
        } else {
            when {
                contentSizeDp < 24f -> PictureIconSize.Size12
                contentSizeDp < 32f -> PictureIconSize.Size16
                contentSizeDp < 36f -> PictureIconSize.Size20
                contentSizeDp < 48f -> PictureIconSize.Size24
                contentSizeDp < 64f -> PictureIconSize.Size28
                contentSizeDp < 72f -> PictureIconSize.Size32
                else -> PictureIconSize.Size36
            }
        }
        // Size is taken from the chosen PictureIconSize, so only sizes that enum defines can
        // result.
        return iconSize.sizeDp.dpToPxInt(context)
    }
}

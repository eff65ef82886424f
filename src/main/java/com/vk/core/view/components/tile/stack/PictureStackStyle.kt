/*
 * Supplies VkPictureStack's size-dependent pixel metrics and its blur material config. Each metric
 * branches on the same Size value, and the vertical offset is derived from the stack height
 * dimension minus the inset, so changing an inset also moves the container.
 */
package com.vk.core.view.components.tile.stack

import android.content.Context
import androidx.annotation.Px
import tokens.ColorRes
import app.resids.DimenRes
import com.vk.core.extensions.getDimensionPixels
import com.vk.core.tool.view.vkblur.VkMaterial.Config
import ui.drawables.dpToPxInt as dp

@Suppress("MemberVisibilityCanBePrivate")
internal object PictureStackStyle {
    fun getBlurBackgroundColor() = ColorRes.blurBackground

    /**
     * S gives 7 dp and M gives 9 dp, converted to pixels with the context's density.
     */
    @Px
    fun getInset(context: Context, size: VkPictureStack.Size) = when (size) {
        VkPictureStack.Size.S -> 7.dp(context)
        VkPictureStack.Size.M -> 9.dp(context)
    }

    @Px
    fun getHorizontalMargin(context: Context, size: VkPictureStack.Size): Int = when (size) {
        VkPictureStack.Size.S -> context.getDimensionPixels(DimenRes.horizontalMarginSmall)
        VkPictureStack.Size.M -> context.getDimensionPixels(DimenRes.horizontalMarginMedium)
    }

    fun createMaterialConfig(
        cornerRadius: Float,
        useBlur: Boolean,
    ): Config {
        // Blur strength is always Medium; useBlur only decides whether a theme-colour overlay
        // shader is added, and otherwise the shader is null.
        return Config(
            blur = Config.Blur.Medium,
            overlayShader = if (useBlur) Config.OverlayShader.ThemeColor(ColorRes.fillDesignLn0) else null,
            cornerRadius = cornerRadius,
        )
    }

    @Px
    fun getVerticalOffset(context: Context, size: VkPictureStack.Size): Int {
        // For example, if stackHeight resolves to 20 px and the inset to 14 px, the container is
        // shifted down by 6 px.
        return context.getDimensionPixels(DimenRes.stackHeight) - getInset(context, size)
    }
}

/*
 * Builds VkMaterial.Config values and gradient border drawables whose colors depend on the current
 * light or dark theme. The overlay config derives its blur sigma from a fixed 16 dp radius and
 * supplies a three-layer solid-color fallback overlay. The "Themed" variants pass their context
 * through resolveThemedContext before building.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.drawable.Drawable
import theme.ThemeColors
import com.vk.core.extensions.resolveColor
import com.vk.core.view.components.context.menu.utils.GradientBorderDrawable
import palette.ColorAttrs
import app.animation.ThemeColors as ColorsHelper
import kotlin.collections.toIntArray

object VkMaterialConfigs {

    private fun isDarkTheme(context: Context): Boolean {
        // A null answer from ThemeColors counts as the light theme.
        return ThemeColors.isDarkTheme(context) ?: false
    }

    /**
     * Both branches return the given context unchanged. When the requested theme differs from the
     * context's theme, the only extra step is ThemeColors.ensureInitialized.
     */
    private fun resolveThemedContext(context: Context, isDarkTheme: Boolean): Context {
        return if (isDarkTheme == isDarkTheme(context)) {
            context
        } else {
            ThemeColors.ensureInitialized()
            context
        }
    }

    fun createOverlayConfig(context: Context, cornerRadiusPx: Float): VkMaterial.Config {
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density

        // The base fill color is picked by the context's own theme, as read here.
        val useDarkTheme = isDarkTheme(context)
        val baseColor = ColorsHelper.selectColor(useDarkTheme)
        val systemA100Color = 0xFF474747.toInt()
        val surfaceMaxColor = context.resolveColor(ColorAttrs.surfaceMax)
        val baseColorConst = baseColor
        // The sigma is computed in pixels and converted back to dp. For example, at density 2 a
        // radius of 32 px gives (16 − 1) / 0.57735 ≈ 25.98 px, which is about 12.99 dp.
        val sigma = BlurMath.computeBlurSigma(16f * density, 2f) / density

        // The fallback overlay stacks surfaceMax, then the base color, then the 0xFF474747 layer
        // blended with ColorDodge, in that order.
        val config = VkMaterial.Config.LayeredConfigFactory.create(
            fillColor = baseColor,
            dodgeColor = systemA100Color,
            blurRadiusDp = sigma,
            cornerRadiusPx = cornerRadiusPx,
            fallbackOverlayShader = VkMaterial.Config.OverlayShader.LayerStack(
                layers = listOf(
                    VkMaterial.Config.OverlayLayer(
                        shader = VkMaterial.Config.OverlayShader.SolidColor(surfaceMaxColor)
                    ),
                    VkMaterial.Config.OverlayLayer(
                        shader = VkMaterial.Config.OverlayShader.SolidColor(baseColorConst)
                    ),
                    VkMaterial.Config.OverlayLayer(
                        shader = VkMaterial.Config.OverlayShader.SolidColor(systemA100Color),
                        blendMode = VkMaterial.Config.OverlayBlendMode.ColorDodge
                    )
                )
            )
        )
        return config
    }

    fun createThemedOverlayConfig(
        context: Context,
        cornerRadiusPx: Float,
        isDarkTheme: Boolean
    ): VkMaterial.Config {
        return createOverlayConfig(resolveThemedContext(context, isDarkTheme), cornerRadiusPx)
    }

    fun createGradientDrawable(context: Context, cornerRadiusPx: Float): Drawable {
        // The 1 dp stroke is fully transparent. The visible border comes from the theme
        // gradientColors passed to GradientBorderDrawable.
        val config = VkMaterial.Config(
            cornerRadius = cornerRadiusPx,
            stroke = VkMaterial.Config.Stroke(
                widthDp = 1f,
                color = VkMaterial.Config.Stroke.StrokeColor.Solid(0) // Transparent for shape border
            )
        )
        val useDarkTheme = isDarkTheme(context)
        return GradientBorderDrawable(
            context = context,
            config = config,
            gradientColors = ColorsHelper.selectColors(useDarkTheme).toIntArray()
        )
    }

    fun createThemedGradientDrawable(context: Context, cornerRadiusPx: Float, isDarkTheme: Boolean): Drawable {
        return createGradientDrawable(resolveThemedContext(context, isDarkTheme), cornerRadiusPx)
    }
}

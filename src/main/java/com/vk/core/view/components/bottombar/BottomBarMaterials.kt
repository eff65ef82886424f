/*
 * Builds the bottom bar's ready-made blur materials and icon shadows. Every gradient config comes
 * from createGradientConfig, which turns (position percent, opacity percent) pairs into a vertical
 * overlay gradient laid over a small blur. The light and dark configs share identical stops and
 * differ only in base color, while the dense config keeps the black base with lower opacities.
 * createIconShadows builds two centered shadow layers whose sizes are given in dp and scaled by
 * screen density.
 */
package com.vk.core.view.components.bottombar

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.core.tool.view.vkblur.VkMaterial.Config
import content.shadow.ContentShadowLayer
import content.shadow.ContentShadows
import kotlin.math.roundToInt

/**
 * Готовые конфигурации материалов нижней панели.
 */
public object BottomBarMaterials {

    /**
     * Светлая конфигурация плавного вертикального градиента.
     */
    public val lightGradientConfig: Config = createGradientConfig(
        blurGradientDirection = GradientDirection.TopBottom,
        color = Color.WHITE,
        0 to 0,
        15 to 8,
        21 to 13,
        28 to 20,
        35 to 29,
        43 to 39,
        51 to 49,
        59 to 60,
        70 to 70,
    )

    /**
     * Тёмная конфигурация плавного вертикального градиента.
     */
    public val darkGradientConfig: Config = createGradientConfig(
        blurGradientDirection = GradientDirection.TopBottom,
        color = Color.BLACK,
        0 to 0,
        15 to 8,
        21 to 13,
        28 to 20,
        35 to 29,
        43 to 39,
        51 to 49,
        59 to 60,
        70 to 70,
    )

    /**
     * Тёмная конфигурация вертикального градиента с меньшей непрозрачностью.
     */
    public val denseGradientConfig: Config = createGradientConfig(
        blurGradientDirection = GradientDirection.TopBottom,
        color = Color.BLACK,
        0 to 0,
        15 to 4,
        21 to 8,
        28 to 11,
        35 to 16,
        43 to 22,
        51 to 28,
        59 to 35,
        70 to 40,
    )

    /** Пары (позиция в процентах, непрозрачность в процентах) задают точки градиента. */
    private fun createGradientConfig(
        blurGradientDirection: GradientDirection,
        color: Int,
        vararg stopsAt: Pair<Int, Int>,
    ): Config {
        // Each config built here uses the same small blur, so the presets differ only in their
        // overlay colors.
        val blurRadius = Config.Blur.Small
        // Opacity percent is scaled to the 0..255 alpha range and rounded, keeping the base RGB;
        // for example, 8 gives 255*8/100 = 20.4, which becomes 20, and 70 gives 178.5, which
        // becomes 179.
        val stopsColor = stopsAt.map { (_, alpha) ->
            ColorUtils.setAlphaComponent(color, (255 * alpha / 100f).roundToInt())
        }
        // Position percent becomes a 0..1 fraction, so 15 becomes 0.15; colors and positions are
        // mapped from the same vararg in order, so their indices stay aligned.
        val stopsPositions = stopsAt.map { it.first / 100f }
        val overlayShader = Config.OverlayShader.VerticalGradient(
            colors = stopsColor,
            positions = stopsPositions,
        )
        // Direction and overlay vary by caller, but the blur radius is fixed at 6 dp for every
        // preset.
        return Config(
            blur = blurRadius,
            blurGradientDirection = blurGradientDirection,
            overlayShader = overlayShader,
            blurRadiusDp = 6f,
        )
    }

    public const val defaultSpacing = 8

    /**
     * Both layers have zero offset, so the shadow surrounds the icon evenly; at density 3, the
     * first layer gets 6px blur and 6px spread, and the second gets 18px blur and 15px spread.
     */
    public fun createIconShadows(density: Float): ContentShadows {
        // Zero, negative, NaN and infinite densities fail with IllegalArgumentException before any
        // layer is created.
        require(density.isFinite() && density > 0f) { "Density must be finite and positive" }
        return ContentShadows(
            first = ContentShadowLayer(
                color = 0x14000000,
                offsetX = 0f,
                offsetY = 0f,
                blurRadius = 2f * density,
                spread = 2f * density,
            ),
            second = ContentShadowLayer(
                color = 0x14000000,
                offsetX = 0f,
                offsetY = 0f,
                blurRadius = 6f * density,
                spread = 5f * density,
            ),
        )
    }
}

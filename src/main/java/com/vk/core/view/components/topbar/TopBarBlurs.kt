/*
 * Holds shared blur material configs and content shadows for the top bar. Each config comes from
 * createConfig: small blur, a 6 dp radius and a vertical overlay gradient built from percentage
 * stops tinted by withOpacity. createShadows scales two fixed shadow layers by density.
 */
package com.vk.core.view.components.topbar

import android.graphics.Color
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.core.tool.view.vkblur.VkMaterial
import content.shadow.ContentShadowLayer
import content.shadow.ContentShadows

object TopBarBlurs {

    /**
     * Stops are (position %, opacity %) pairs; for example 15 to 60 becomes position 0.15 with
     * alpha (60 * 255 + 50) / 100 = 153.
     */
    val lightBlur = createConfig(
        GradientDirection.BottomTop,
        Color.WHITE,
        0 to 70,
        15 to 60,
        23 to 53,
        31 to 44,
        40 to 34,
        49 to 24,
        58 to 15,
        67 to 7,
        75 to 0,
    )

    val darkBlur = createConfig(
        GradientDirection.BottomTop,
        Color.BLACK,
        0 to 70,
        15 to 60,
        23 to 53,
        31 to 44,
        40 to 34,
        49 to 24,
        58 to 15,
        67 to 7,
        75 to 0,
    )

    /**
     * Same positions as the other configs but lower opacities, starting at 40% (alpha 102).
     */
    val fadeBlur = createConfig(
        GradientDirection.BottomTop,
        Color.BLACK,
        0 to 40,
        15 to 34,
        23 to 30,
        31 to 25,
        40 to 19,
        49 to 14,
        58 to 9,
        67 to 4,
        75 to 0,
    )

    @JvmField
    val blurSize: Int = VkMaterial.Config.STOP_COUNT

    private fun createConfig(
        blurGradientDirection: GradientDirection,
        color: Int,
        vararg stops: Pair<Int, Int>,
    ) = VkMaterial.Config(
        blur = VkMaterial.Config.Blur.Small,
        blurGradientDirection = blurGradientDirection,
        overlayShader = VkMaterial.Config.OverlayShader.VerticalGradient(
            colors = stops.map { color.withOpacity(it.second) },
            positions = stops.map { (position, _) -> position / 100f },
        ),
        blurRadiusDp = 6f,
    )

    private fun Int.withOpacity(opacityPercent: Int): Int {
        // Percentage rounded to the nearest 0..255 alpha; the color's own alpha is replaced
        return Color.argb(
            (opacityPercent * 255 + 50) / 100,
            Color.red(this),
            Color.green(this),
            Color.blue(this),
        )
    }

    /**
     * Both layers share one color and zero offset; sizes are dp values times density, so at
     * density 2 the first gets blur 4 and spread 4, the second blur 12 and spread 10.
     */
    fun createShadows(density: Float): ContentShadows {
        // NaN, infinite, zero or negative density throws IllegalArgumentException before any size
        // is computed.
        require(density.isFinite() && density > 0f) { "Density must be finite and positive" }

        val shadowBlurRadius = 2f * density
        val shadowSpread = 2f * density

        return ContentShadows(
            first = ContentShadowLayer(
                color = 0x14000000,
                offsetX = 0f,
                offsetY = 0f,
                blurRadius = shadowBlurRadius,
                spread = shadowSpread
            ),
            second = ContentShadowLayer(
                color = 0x14000000,
                offsetX = 0f,
                offsetY = 0f,
                blurRadius = 6f * density,
                spread = 5f * density
            )
        )
    }
}

/*
 * Supplies blur shadow colours and gradients chosen by dark mode, and converts a blur radius in
 * pixels to a sigma.
 */
package app.compose.defaults

import androidx.compose.ui.graphics.Color
import app.animation.ThemeColors

object BlurDefaults {
    
    private val shadowColor = Color(0xFF474747.toInt())
    
    fun getShadowColor(): Color = shadowColor
    
    fun shadowColorFor(isDark: Boolean): Color {
        return Color(ThemeColors.selectColor(isDark))
    }
    
    fun blurSigma(blurRadiusPx: Float, snapshotScale: Float = 1f): Float {
        // For example, radius 10 with scale 1 gives (5 − 0.5) / 0.57735 ≈ 7.79. Any radius at or
        // below the scale clamps to 0.
        return ((blurRadiusPx * 0.5f - snapshotScale * 0.5f) / 0.57735f).coerceAtLeast(0f)
    }
    
    fun gradientColors(isDark: Boolean): List<Color> {
        return ThemeColors.selectColors(isDark)
            .map { Color(it) }
    }
}

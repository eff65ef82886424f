/*
 * Shader brush that lays the theme's blur gradient colors diagonally, from the top-left corner to
 * the bottom-right corner.
 */
package ui.gradient

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import app.compose.defaults.BlurDefaults

class DarkAwareGradientBrush(private val isDark: Boolean) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val w = size.width.coerceAtLeast(1f)
        val h = size.height.coerceAtLeast(1f)

        // The end point is d divided by its squared length, so the gradient position at a point p
        // equals p·d. The corner (w, h) then gives 0.37 + 0.63 = 1, which puts the last stop
        // exactly on it.
        val dirX = 0.37f / w
        val dirY = 0.63f / h
        val mag = dirX * dirX + dirY * dirY

        return LinearGradientShader(
            from = Offset.Zero,
            to = Offset(dirX / mag, dirY / mag),
            colors = BlurDefaults.gradientColors(isDark),
            colorStops = listOf(0.0f, 0.5f, 1.0f)
        )
    }
}

/*
 * Builds a linear gradient whose direction is an angle in degrees. For each size, the angle and
 * its opposite are each mapped to a point on the rectangle's border, and the shader runs between
 * those two points. The border point moves linearly along one edge per 90-degree quarter rather
 * than by trigonometry, so multiples of 45 degrees land on corners whatever the aspect ratio.
 */
package app.gradient

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

internal class AngledGradientBrush(
    private val angle: Float,
    private val colors: List<Color>,
    private val colorStops: List<Float>?,
    private val tileMode: TileMode,
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        val start = calculateOffset(angle, size)
        val end = calculateOffset((angle + OPPOSITE_ANGLE), size)

        // Passing end before start puts the first color at the opposite point; for angle 0 in a
        // 100x50 box the shader runs from (0, 25) to (100, 25).
        return LinearGradientShader(
            end,
            start,
            colors,
            colorStops,
            tileMode,
        )
    }

    companion object {

        private const val OPPOSITE_ANGLE: Float = 180f
        private const val FULL_ROUND_ANGLE: Float = 360f

        private val topRange: ClosedFloatingPointRange<Float> = 225f..315f
        private val leftRange: ClosedFloatingPointRange<Float> = 135f..225f
        private val rightRange: ClosedFloatingPointRange<Float> = 315f..405f
        private val bottomRange: ClosedFloatingPointRange<Float> = 45f..135f

        /**
         * @param angle in degrees, counted from right to top to left to bottom
         */
        private fun calculateOffset(angle: Float, size: Size): Offset {
            // Brings the angle into the span that starts at bottomRange.start and covers one full turn
            val normalizedAngle = bottomRange.start +
                ((angle - bottomRange.start).mod(FULL_ROUND_ANGLE) + FULL_ROUND_ANGLE).mod(FULL_ROUND_ANGLE)

            // Angle 0 normalizes to 45 + ((-45 mod 360) + 360) mod 360 = 360, landing in the last
            // branch; at shared range endpoints both branches give the same corner, so branch
            // order does not change the result.
            return when {
                normalizedAngle in bottomRange -> {
                    Offset(x = (bottomRange.endInclusive - normalizedAngle) * size.width / 90f, y = 0f)
                }

                normalizedAngle in leftRange -> {
                    Offset(x = 0f, y = (normalizedAngle - leftRange.start) * size.height / 90f)
                }

                normalizedAngle in topRange -> {
                    Offset(x = (normalizedAngle - topRange.start) * size.width / 90f, y = size.height)
                }

                else -> {
                    Offset(x = size.width, y = (rightRange.endInclusive - normalizedAngle) * size.height / 90f)
                }
            }
        }
    }
}

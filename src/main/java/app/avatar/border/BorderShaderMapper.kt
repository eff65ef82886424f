package app.avatar.border

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import app.paint.BorderFill
import ui.shape2.AvatarBorderDecoration

/**
 *  Класс для создания шейдеров
 */
class BorderShaderMapper {

    companion object;

    private fun parseColors(colors: Array<String>): IntArray {
        return colors
            .map {
                // Each colour string is expected without the leading hash; a malformed value makes
                // parseColor throw IllegalArgumentException.
                Color.parseColor("#$it")
            }
            .toIntArray()
    }

    private fun createLinearGradientShader(
        linearGradientFill: AvatarBorderDecoration.Linear,
        radius: Float,
        size: Float,
    ): BorderFill.ShaderSource {
        // Для избежания отрицательных значений, полученных при вычитании,
        // конвертируем в Double, используем abs и конвертируем обратно в Float
        // Рассчитываем угол градиента с учетом, что градус скруг в прямоугольнике 90 = горизонталь
        val angle = (90.0 - linearGradientFill.angle).mod(360.0)

        val angleRadians = Math.toRadians(angle)

        val cosAngle = cos(angleRadians)
        val sinAngle = sin(angleRadians)

        // Для корректного определения peakR, выбираем наибольшее значение, и рассчитываем радиус
        val peakR = if (abs(cosAngle) > abs(sinAngle)) {
            // Dividing by the larger of the cosine and sine magnitudes stretches the half-length
            // so the gradient spans the square's edge; at 45 degrees the factor is about 1.414.
            radius / abs(cosAngle)
        } else {
            radius / abs(sinAngle)
        }

        // Учитывая чтоградиент горизонтальный, рисуем его от начальной точки до конечной "с запасом" +(-)
        val x0 = ((size / 2) - (peakR * cosAngle)).toFloat()
        // y is added with sin because screen y grows downwards while the angle is measured
        // upwards.
        val y0 = ((size / 2) + (peakR * sinAngle)).toFloat()
        val x1 = ((size / 2) + (peakR * cosAngle)).toFloat()
        val y1 = ((size / 2) - (peakR * sinAngle)).toFloat()

        // Colours and positions arrays must have equal length, or positions must be null, or the
        // gradient constructor throws.
        val shader = LinearGradient(
            x0,
            y0,
            x1,
            y1,
            parseColors(linearGradientFill.colors),
            linearGradientFill.positions,
            Shader.TileMode.MIRROR,
        )
        return BorderFill.ShaderSource(shader)
    }

    private fun createRadialGradientShader(
        radialGradientFill: AvatarBorderDecoration.Radial,
        radius: Float,
        size: Float,
    ): BorderFill.ShaderSource {
        // Centred in the square; colours beyond the radius keep the last stop because of CLAMP.
        val shader = RadialGradient(
            size / 2,
            size / 2,
            radius,
            parseColors(radialGradientFill.colors),
            radialGradientFill.positions,
            Shader.TileMode.CLAMP,
        )
        return BorderFill.ShaderSource(shader)

    }

    private fun createSolidColorShader(
        solidFill: AvatarBorderDecoration.Solid,
    ): BorderFill.ColorSource {
        return BorderFill.ColorSource(solidFill.color)
    }

    private fun createSweepGradientShader(
        sweepGradientFill: AvatarBorderDecoration.Sweep,
        size: Float,
    ): BorderFill.ShaderSource {
        val cx = size / 2
        val cy = size / 2

        val shader = SweepGradient(
            cx,
            cy,
            parseColors(sweepGradientFill.colors),
            sweepGradientFill.positions,
        )

        // SweepGradient starts at 3 o'clock, so subtracting 90 degrees makes angle 0 point to 12
        // o'clock.
        val matrix = Matrix()
        // Поворачиваем градиент на заданный угол со сдвигом на -90°
        matrix.setRotate(sweepGradientFill.angle - 90, cx, cy)

        shader.setLocalMatrix(matrix)

        return BorderFill.ShaderSource(shader)
    }

    /**
     * Функция создающая шейдер.
     * По переданному описанию градиента в data class {[AvatarBorderDecoration]} строит
     * соответтствующий [Shader] для рисования границы
     */
    fun createShader(
        decoration: AvatarBorderDecoration,
        radius: Float,
        size: Float,
    ): BorderFill {
        return when (decoration) {
            is AvatarBorderDecoration.Solid -> createSolidColorShader(decoration)
            is AvatarBorderDecoration.Linear -> createLinearGradientShader(
                decoration,
                radius,
                size,
            )

            is AvatarBorderDecoration.Radial -> createRadialGradientShader(decoration, radius, size)
            is AvatarBorderDecoration.Sweep -> createSweepGradientShader(decoration, size)
        }
    }
}

/*
 * Maps a normalized intensity to an ARGB color by linear interpolation between fixed color stops;
 * colors and positions are parallel arrays, with the same index giving a stop's color and place.
 */
package app.lordevio.ui.widget.seeker

import android.animation.ArgbEvaluator

/**
 * Утилита для градиентной палитры интенсивности
 */
internal object ColorRamp {
    /** Цвета, в виде int-массива */
    val colors = intArrayOf(
        0xFF_00_00_00.toInt(),
        0xFF_FF_4A_4A.toInt(),
        0xFF_AC_92_BE.toInt(),
        0xFF_78_7C_FA.toInt(),
        0xFF_20_FA_DB.toInt(),
        0xFF_37_F9_6D.toInt(),
        0xFF_48_F9_16.toInt(),
        0xFF_FB_ED_0F.toInt(),
        0xFF_FD_74_07.toInt(),
        0xFF_FE_43_04.toInt(),
        0xFF_FF_FF_FF.toInt()
    )

    /** Точки в которых задаются цвета, [0..1] нормализовано */
    val positions = floatArrayOf(
        0.0000f,
        0.1224f,
        0.2034f,
        0.3110f,
        0.4308f,
        0.5129f,
        0.5781f,
        0.7021f,
        0.8652f,
        0.9230f,
        1.0000f
    )

    /** Интерполятор цветов */
    private val evaluator = ArgbEvaluator()

    /**
     * Функция которая возвращает цвет на заданной интенсивности [0..1]
     *
     * @param value - значение интенсивности, [0..1] нормализовано
     */
    fun colorAt(value: Float): Int {
        // The default of 9 picks the last segment, [0.9230, 1.0], for any value above every inner
        // stop.
        var leftPointIndex = positions.size - 2
        // Only the inner stops are scanned, and the first one not below the value closes the
        // segment; for 0.5, index 5 (0.5129) is hit, so the left index becomes 4 (0.4308).
        for (i in 1 until positions.size - 1) {
            val point = positions[i]
            if (value > point) {
                continue
            } else {
                leftPointIndex = i - 1
                break
            }
        }

        val leftPointColor = colors[leftPointIndex]
        val rightPointColor = colors[leftPointIndex + 1]

        val leftPointPosition = positions[leftPointIndex]
        val rightPointPosition = positions[leftPointIndex + 1]

        // For 0.5 this is 0.0692 / 0.0821 ≈ 0.843; values below 0 or above 1 land in the first or
        // last segment and give a fraction outside [0, 1].
        val intensity = (value - leftPointPosition) / (rightPointPosition - leftPointPosition)

        // evaluate returns Any, and the cast holds because both inputs are Int colors.
        return evaluator.evaluate(
            intensity,
            leftPointColor,
            rightPointColor
        ) as Int
    }
}

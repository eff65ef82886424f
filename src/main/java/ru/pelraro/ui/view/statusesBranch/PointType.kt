/*
 * Selects the middle marker of a branch point; every subtype takes the green defaults, and a null
 * line colour omits that line.
 */
package ru.pelraro.ui.view.statusesBranch

import android.graphics.Color

sealed class PointType(val topLineColor: Int? = Color.GREEN,
                       val midElementColor: Int = Color.GREEN,
                       val bottomLineColor: Int? = Color.GREEN) {

    class CircleType: PointType()

    class LineType: PointType()

    class DotType: PointType()
}

package xtDependency

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/** Builds and interpolates dp sizes. */
object DpSizes {
    fun of(width: Dp, height: Dp): DpSize = DpSize(width, height)

    fun create(width: Dp, height: Dp): DpSize = DpSize(width, height)

    fun size(width: Dp, height: Dp): DpSize = DpSize(width, height)

    fun lerp(start: Dp, stop: Dp, fraction: Float): Dp = androidx.compose.ui.unit.lerp(start, stop, fraction)
}

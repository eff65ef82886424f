package app.compose.size

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.IntSize

/**
 * Returns the max size of these [Constraints] when they are bounded or fixed in both
 * dimensions, otherwise the min size coerced to at least [minWidth] and [minHeight].
 */
fun Constraints.coerceSize(minWidth: Int = 0, minHeight: Int = 0): IntSize {
    // Bounded or fixed in both axes takes the max size; one unbounded axis is enough to fall back
    // to min sizes.
    val width = if ((hasBoundedWidth && hasBoundedHeight) || (hasFixedWidth && hasFixedHeight)) {
        maxWidth
    } else {
        // Example: minWidth 0 with parameter 48 gives 48; a constraint min of 100 stays 100.
        this.minWidth.coerceAtLeast(minWidth)
    }
    val height = if ((hasBoundedWidth && hasBoundedHeight) || (hasFixedWidth && hasFixedHeight)) {
        maxHeight
    } else {
        this.minHeight.coerceAtLeast(minHeight)
    }
    return IntSize(width, height)
}

/**
 * Returns this size in whole dp, an unspecified side counting as 0.
 */
fun DpSize.coerceSize(): IntSize {
    val w = if (isSpecified) width.value.toInt().coerceAtLeast(0) else 0
    val h = if (isSpecified) height.value.toInt().coerceAtLeast(0) else 0
    return IntSize(w, h)
}

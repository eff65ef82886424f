package app.hash

import effects.UnchangedEffect

/** Collage colour-matrix effect set by fixed values; draws the picture unchanged. */
open class ColorMatrixItem(
    val first: Float,
    val second: Float,
    val third: Float,
    val fourth: Float,
    val fifth: Float,
    val id: Int,
    val extra: Any?,
) : UnchangedEffect()

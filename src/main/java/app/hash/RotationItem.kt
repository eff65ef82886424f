package app.hash

import effects.UnchangedEffect

/** Collage effect set by a fixed angle in degrees; draws the picture unchanged. */
open class RotationItem(val angle: Float) : UnchangedEffect()

package backdropblur

/**
 * Defaults give a full radius with an unshifted ramp.
 */
data class BackdropProgressiveBlur(
    val radiusFraction: Float = 1f,
    val rampScale: Float = 1f,
    val rampOffset: Float = 0f,
    val useExactMask: Boolean = false
)

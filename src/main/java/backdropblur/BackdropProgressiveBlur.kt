package backdropblur

/**
 * Defaults give a full radius with an unshifted ramp.
 */
data class BackdropProgressiveBlur(
    val radiusFraction: Float = 1f,
    val rampScale: Float = 1f,
    val rampOffset: Float = 0f,
    val useExactMask: Boolean = false
) {
    /** True when the ramp is scaled or shifted away from the default one. */
    val isProgressive: Boolean
        get() = rampScale != 1f || rampOffset != 0f
}

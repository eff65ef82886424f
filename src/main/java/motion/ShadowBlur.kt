package motion

/**
 * Converts a blur size in dp to a sigma and a radius. Negative input counts as zero.
 */
internal object ShadowBlur {
    private const val RadiusToSigmaFactor = 0.3f
    private const val SigmaToAndroidRadiusFactor = 0.57735f

    private fun Float.scaledBlur(): Float = coerceAtLeast(0f) * RadiusToSigmaFactor

    fun blurSigmaDp(blurDp: Float): Float = blurDp.scaledBlur()

    fun blurSigmaPx(blurDp: Float, density: Float): Float = blurDp.scaledBlur() * density

    /**
     * Example: a 10 dp blur gives sigma 3, and radius 3 / 0.57735 ≈ 5.2 dp.
     */
    fun blurRadiusDp(blurDp: Float): Float = blurSigmaDp(blurDp) / SigmaToAndroidRadiusFactor

    /** The blur size itself in pixels, as Compose blur effects take it. */
    fun dpToPx(blurDp: Float, density: Float): Float = blurDp.coerceAtLeast(0f) * density

    fun blurRadiusPx(blurDp: Float, density: Float): Float {
        val sigmaPx = blurSigmaDp(blurDp) * density
        // Zero or negative blur returns early, so the 0.5 offset below never applies to it.
        if (sigmaPx <= 0f) return 0f

        // Converts the pixel sigma back to a blur radius, never below zero.
        val androidRadius = (sigmaPx - 0.5f) / SigmaToAndroidRadiusFactor
        // A pixel sigma under 0.5 would give a negative radius, so the result is clamped to zero.
        return androidRadius.coerceAtLeast(0f)
    }
}

/*
 * Turns one motion frame into alpha and blur values for the source and target content layers, and
 * both layers get the frame's blur. Without a retained layer the source is hidden and the target
 * carries contentAlpha alone.
 */
package app.button.animation

internal data class PhotonButtonLayerDrawPlan(
    val sourceContentAlpha: Float,
    val sourceContentBlurDp: Float,
    val targetContentAlpha: Float,
    val targetContentBlurDp: Float,
) {

    companion object {

        fun createPlan(frame: PhotonButtonMotionFrame, hasRetainedLayer: Boolean): PhotonButtonLayerDrawPlan {
            val contentAlpha = frame.contentAlpha.coerceIn(0f, 1f)
            val retainedStateAlpha = if (hasRetainedLayer) {
                (frame.contentStateAlphaOverride ?: frame.newStateAlpha).coerceIn(0f, 1f)
            } else {
                1f
            }
            val targetStateAlpha = contentAlpha * retainedStateAlpha
            val sourceStateAlpha = when {
                !hasRetainedLayer -> 0f
                // With an override, the source alpha is solved so the stack still totals
                // contentAlpha: contentAlpha 0.8 and override 0.5 give target 0.4 and source (0.8
                // − 0.4) / 0.6 ≈ 0.67.
                frame.contentStateAlphaOverride != null -> solveSourceAlpha(
                    contentAlpha = contentAlpha,
                    targetContentAlpha = targetStateAlpha,
                )
                else -> (1f - retainedStateAlpha) * contentAlpha
            }

            return PhotonButtonLayerDrawPlan(
                sourceContentAlpha = sourceStateAlpha.coerceIn(0f, 1f),
                sourceContentBlurDp = frame.contentBlurDp,
                targetContentAlpha = targetStateAlpha.coerceIn(0f, 1f),
                targetContentBlurDp = frame.contentBlurDp,
            )
        }

        /**
         * Альфа исходного слоя, при которой целевой слой, нарисованный поверх,
         * в сумме даёт contentAlpha.
         */
        private fun solveSourceAlpha(contentAlpha: Float, targetContentAlpha: Float): Float {
            val denominator = 1f - targetContentAlpha
            // When the target is fully opaque, nothing of the source shows through, so it gets 0
            // instead of dividing by zero.
            if (denominator <= 0f) return 0f
            return (contentAlpha - targetContentAlpha) / denominator
        }
    }
}

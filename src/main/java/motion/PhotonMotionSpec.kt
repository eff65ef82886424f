/*
 * Describes a photon effect's alpha pulse and its delayed scale-up. toScaleTrack turns the scale
 * part into a track that grows from startScale to 1 with a sharp ease-out.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

data class PhotonMotionSpec(
    val startScale: Float,
    val peakAlpha: Float,
    val blurRadiusPx: Float = 112f,
    val alphaRiseDurationMillis: Long = 200L,
    val alphaFallDurationMillis: Long = 250L,
    val scaleDelayMillis: Long = 100L,
    val scaleDurationMillis: Long = 350L,
) {
    fun toScaleTrack(): FloatTrack =
        FloatTrack(
            from = startScale,
            to = 1f,
            delayMillis = scaleDelayMillis,
            durationMillis = scaleDurationMillis,
            easing = MotionEasingToken.EaseOutSharp,
        )
}

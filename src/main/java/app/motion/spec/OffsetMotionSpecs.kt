/*
 * Builds a click recipe that blurs up to offsetDp in the recovery phase and back to 0 in the rise
 * phase, each over 165 ms with the same smooth easing.
 */
package app.motion.spec

import motion.DpTrack
import motion.MotionPhaseSpec
import motion.OnClickMotionRecipe
import motion.SmoothEasingDefaults

internal object OffsetMotionSpecs {
    /**
     * Both phases use this value as their peak blur, so changing it changes both.
     */
    private val offsetDp: Float = 10f

    fun buildOffsetMotionSpec(): OnClickMotionRecipe = OnClickMotionRecipe(
        recovery = MotionPhaseSpec(
            blur = DpTrack(
                fromDp = 0f,
                toDp = offsetDp,
                durationMillis = 165,
                easing = SmoothEasingDefaults.easeInOutSmooth,
            ),
        ),
        rise = MotionPhaseSpec(
            blur = DpTrack(
                fromDp = offsetDp,
                toDp = 0f,
                durationMillis = 165,
                easing = SmoothEasingDefaults.easeInOutSmooth,
            ),
        ),
    )
}

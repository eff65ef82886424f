/*
 * Holds duration and easing for bounds animation, defaulting to 350 ms.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

data class BoundsMotionSpec(
    val durationMillis: Int = 350,
    val easing: MotionEasingToken = MotionEasingToken.EaseInOutSmooth,
)

/*
 * Duration and easing for color animation, defaulting to 350 ms.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

internal data class ColorMotionSpec(
    val durationMillis: Int = 350,
    val easing: MotionEasingToken = MotionEasingToken.EaseInOutSmooth,
)

/*
 * Shared name for the smooth ease-in-out token used as a default.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

internal object SmoothEasingDefaults {
    val easeInOutSmooth: MotionEasingToken = MotionEasingToken.EaseInOutSmooth
}

/*
 * Shared names for the smooth ease-out and ease-in-out easing tokens.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

internal object SmoothEasings {
    val easeOutSmooth: MotionEasingToken = MotionEasingToken.EaseOutSmooth
    val easeInOutSmooth: MotionEasingToken = MotionEasingToken.EaseInOutSmooth
}

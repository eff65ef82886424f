/*
 * Holds the single easing token shared by motion code, a smooth ease-in-out.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

object EaseTokens {
    val easing: MotionEasingToken = MotionEasingToken.EaseInOutSmooth
}

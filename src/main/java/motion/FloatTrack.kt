/*
 * One float animation from from to to, with delay and easing.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

data class FloatTrack(
    val from: Float,
    val to: Float,
    val delayMillis: Long = 0L,
    val durationMillis: Long,
    val easing: MotionEasingToken,
)

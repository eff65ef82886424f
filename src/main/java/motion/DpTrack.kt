/*
 * One dp animation from fromDp to toDp, with delay and easing.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

data class DpTrack(
    val fromDp: Float,
    val toDp: Float,
    val delayMillis: Long = 0L,
    val durationMillis: Long,
    val easing: MotionEasingToken,
)

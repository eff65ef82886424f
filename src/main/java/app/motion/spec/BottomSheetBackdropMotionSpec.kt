/*
 * Holds separate enter and exit durations in milliseconds, sharing one easing token.
 */
package app.motion.spec

import com.vk.design.motion.api.MotionEasingToken

internal data class BottomSheetBackdropMotionSpec(
    val enterDurationMillis: Long,
    val exitDurationMillis: Long,
    val easing: MotionEasingToken,
)

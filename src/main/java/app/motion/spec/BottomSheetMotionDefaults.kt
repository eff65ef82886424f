/*
 * Provides the single default spec: enter runs 400 ms and exit 350 ms, both with EaseInOutSharp.
 */
package app.motion.spec

import com.vk.design.motion.api.MotionEasingToken

internal object BottomSheetMotionDefaults {
    val Default = BottomSheetBackdropMotionSpec(
        enterDurationMillis = 400,
        exitDurationMillis = 350,
        easing = MotionEasingToken.EaseInOutSharp,
    )
}

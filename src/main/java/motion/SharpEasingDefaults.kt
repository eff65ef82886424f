/*
 * Shared name for the sharp ease-in-out token used as a default.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

internal object SharpEasingDefaults {
    val easeInOutSharp: MotionEasingToken = MotionEasingToken.EaseInOutSharp
}

/*
 * Gives the scale factor for each overlay menu motion type; Base and Zoom share one value.
 */
package motion

import com.vk.design.motion.api.OverlayMenuMotionType

object OverlayMenuScales {
    fun scaleFor(type: OverlayMenuMotionType): Float =
        when (type) {
            OverlayMenuMotionType.Base,
            OverlayMenuMotionType.Zoom,
            -> 1.25f
            OverlayMenuMotionType.Transition -> 1.05f
        }
}

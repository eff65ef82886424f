/*
 * Describes whether a transition collapses layout size along an axis. NoCollapse leaves size
 * untouched, while Collapse carries axis, child alignment, clipping and timing, and resolves
 * duration and easing separately for entering and exiting.
 */
package motion

import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.api.MotionEasingToken

sealed interface CollapseSpec {
    data object NoCollapse : CollapseSpec {
        override fun toString(): String = "None"
    }

    data class Collapse(
        val axis: MotionAxis,
        val childAlignment: LayoutEdge = LayoutEdge.Center,
        val clip: Boolean = false,
        val delayMillis: Long = 0L,
        val durationMillis: Long = 350,
        val easing: MotionEasingToken = MotionEasingToken.EaseInOutSharp,
        val exitSharesContentTiming: Boolean = false,
    ) : CollapseSpec {
        /**
         * Only an exit with exitSharesContentTiming switches to 200 ms and EaseInSmooth. For
         * example, durationMillis 350 gives 200 when exiting and 350 when entering.
         */
        fun durationFor(entering: Boolean): Long =
            if (!entering && exitSharesContentTiming) 200L else durationMillis

        fun easingFor(entering: Boolean): MotionEasingToken =
            if (!entering && exitSharesContentTiming) {
                MotionEasingToken.EaseInSmooth
            } else {
                easing
            }
    }
}

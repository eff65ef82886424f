/*
 * Describes how content exits: either toward a vertical edge or along a motion axis. Both variants
 * share the same optional settings and defaults: keep the hidden space, no clipping, separate
 * layout timing and a centered layout edge. They differ only in their first, required parameter.
 */
package motion

import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.api.VerticalEdge

sealed interface ExitMotionSpec {

    data class UpDownExitSpec(
        val edge: VerticalEdge,
        val hiddenSpacePolicy: HiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
        val clipToLayout: Boolean = false,
        val exitLayoutSharesContentTiming: Boolean = false,
        val layoutEdge: LayoutEdge = LayoutEdge.Center,
    ) : ExitMotionSpec

    data class CenterExitSpec(
        val axis: MotionAxis,
        val layoutEdge: LayoutEdge = LayoutEdge.Center,
        val hiddenSpacePolicy: HiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
        val clipToLayout: Boolean = false,
        val exitLayoutSharesContentTiming: Boolean = false,
    ) : ExitMotionSpec
}

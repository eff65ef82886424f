/*
 * Picks one of two fixed transition plans from the per-item changes of a button group. Enter or
 * Exit takes priority over Resize; Keep alone contributes nothing.
 */
package ui.photonbutton

import com.vk.design.motion.api.button.PhotonButtonGroupItemChange
import com.vk.design.motion.api.button.PhotonButtonGroupSiblingBlur
import motion.PhotonButtonGroupMotionTokens

internal object PhotonButtonGroupTransitions {
    /**
     * Geometry starts at once and runs 350ms, while entering content waits 115ms.
     */
    private val enterExitPlan =
        TransitionPlan(
            geometryDelayMillis = 0,
            geometryDurationMillis = 350,
            geometryCurve = PhotonButtonGroupMotionTokens.growCurve,
            enterContentDelayMillis = 115,
            siblingBlur = PhotonButtonGroupSiblingBlur.FollowsLayout,
        )

    /**
     * Geometry waits 117ms and runs 115ms, ending at 232ms, and content is not delayed.
     */
    private val resizePlan =
        TransitionPlan(
            geometryDelayMillis = 117,
            geometryDurationMillis = 115,
            geometryCurve = PhotonButtonGroupMotionTokens.collapseCurve,
            enterContentDelayMillis = 0,
            siblingBlur = PhotonButtonGroupSiblingBlur.Resize,
        )

    /**
     * forEach is inline, so the return inside it leaves planFor and stops iterating: [Resize,
     * Exit] yields enterExitPlan. Only Keep entries, or an empty iterable, yield null.
     */
    fun planFor(changes: Iterable<PhotonButtonGroupItemChange>): TransitionPlan? {
        var hasResize = false

        changes.forEach { change ->
            when (change) {
                PhotonButtonGroupItemChange.Enter,
                PhotonButtonGroupItemChange.Exit -> return enterExitPlan

                PhotonButtonGroupItemChange.Resize -> hasResize = true
                PhotonButtonGroupItemChange.Keep -> Unit
            }
        }

        return if (hasResize) resizePlan else null
    }
}

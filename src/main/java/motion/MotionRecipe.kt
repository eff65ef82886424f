package motion

import com.vk.design.motion.api.HiddenSpacePolicy

/**
 * Enter and exit timing, collapse behavior, and the policy for hidden space.
 * Defaults to no collapse, so content animates without the layout size changing.
 */
data class MotionRecipe(
    val enter: MotionPhaseSpec,
    val exit: MotionPhaseSpec,
    val layout: CollapseSpec = CollapseSpec.NoCollapse,
    val hiddenSpacePolicy: HiddenSpacePolicy,
)

package motion

import com.vk.design.motion.api.HiddenSpacePolicy

/**
 * Defaults to no collapse, so content animates without the layout size changing.
 */
data class MotionRecipe(
    val enter: MotionPhaseSpec,
    val exit: MotionPhaseSpec,
    val layout: CollapseSpec = CollapseSpec.NoCollapse,
    val hiddenSpacePolicy: HiddenSpacePolicy,
)

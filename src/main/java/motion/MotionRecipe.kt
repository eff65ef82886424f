package motion

/**
 * Enter and exit timing, collapse behavior, and the policy for hidden space.
 */
internal data class MotionRecipe(
    val enter: MotionPhaseSpec,
    val exit: MotionPhaseSpec,
    val layout: CollapseSpec,
    val hiddenSpacePolicy: HiddenSpacePolicy,
)

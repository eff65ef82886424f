/*
 * Builds shared motion transition presets: a vertical center exit spec anchored to the end edge,
 * which removes hidden space after the exit, is turned into one recipe and wrapped as a custom
 * transition.
 */
package com.vk.core.view.components.bottombar

import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import motion.ExitMotionSpec
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.MotionRecipeFactory
import motion.TransitionSpec

internal object BottomBarMotionPresets {

    private val motionConfig: ExitMotionSpec.CenterExitSpec =
        ExitMotionSpec.CenterExitSpec(
            axis = MotionAxis.Vertical,
            layoutEdge = LayoutEdge.End,
            hiddenSpacePolicy = HiddenSpacePolicy.RemoveAfterExit,
        )

    /**
     * Built once when the object initializes, and both transition specs reuse this recipe.
     */
    private val transitionSpec: MotionRecipe = MotionRecipeFactory().toRecipe(motionConfig)

    val defaultOwnership: TransitionSpec = TransitionSpec.Custom(recipe = transitionSpec,)

    private val hiddenOwnership: TransitionSpec = TransitionSpec.Custom(
        recipe = transitionSpec.copy(
            enter = MotionPhaseSpec(),
            exit = MotionPhaseSpec()
        ),
    )
}

/*
 * Builds a symmetric fade-and-blur recipe: on enter, alpha rises from 0 to 1 while blur falls from
 * hiddenBlurDp to 0, and exit runs the same tracks backwards. All four tracks share one duration
 * and one easing, and a hidden view keeps its layout space instead of collapsing.
 */
package app.motion.spec

import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionEasingToken
import motion.CollapseSpec
import motion.DpTrack
import motion.FloatTrack
import motion.MotionPhaseSpec
import motion.MotionRecipe

/**
 * With durationMillis 300 and hiddenBlurDp 20, enter turns an invisible view blurred by 20 dp into
 * a sharp, opaque one over 300 ms.
 */
internal fun buildBlurMotionSpec(
    durationMillis: Long,
    hiddenBlurDp: Float,
    easing: MotionEasingToken,
): MotionRecipe = MotionRecipe(
    enter = MotionPhaseSpec(
        alpha = FloatTrack(
            from = 0f,
            to = 1f,
            durationMillis = durationMillis,
            easing = easing,
        ),
        blur = DpTrack(
            fromDp = hiddenBlurDp,
            toDp = 0f,
            durationMillis = durationMillis,
            easing = easing,
        ),
    ),
    exit = MotionPhaseSpec(
        alpha = FloatTrack(
            from = 1f,
            to = 0f,
            durationMillis = durationMillis,
            easing = easing,
        ),
        blur = DpTrack(
            fromDp = 0f,
            toDp = hiddenBlurDp,
            durationMillis = durationMillis,
            easing = easing,
        ),
    ),
    layout = CollapseSpec.NoCollapse,
    hiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
)

/*
 * Builds a recipe that moves the view along Y by translationOffsetDp while fading and blurring it.
 * Enter moves from the offset to 0, clears 12 dp of blur and fades in, and exit does the reverse.
 * A hidden view keeps its space.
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
 * Every enter track waits 150 ms and runs 250 ms, so enter ends at 400 ms; exit starts at once and
 * ends at 200 ms. With an offset of 24, enter moves the view from 24 dp to 0.
 */
internal fun buildTranslationMotionSpec(
    translationOffsetDp: Float,
): MotionRecipe = MotionRecipe(
    enter = MotionPhaseSpec(
        alpha = FloatTrack(
            from = 0f,
            to = 1f,
            delayMillis = 150L,
            durationMillis = 250L,
            easing = MotionEasingToken.EaseOutSharp,
        ),
        blur = DpTrack(
            fromDp = 12f,
            toDp = 0f,
            delayMillis = 150L,
            durationMillis = 250L,
            easing = MotionEasingToken.EaseInOutSharp,
        ),
        translationY = DpTrack(
            fromDp = translationOffsetDp,
            toDp = 0f,
            delayMillis = 150L,
            durationMillis = 250L,
            easing = MotionEasingToken.EaseOutSharp,
        ),
    ),
    exit = MotionPhaseSpec(
        alpha = FloatTrack(
            from = 1f,
            to = 0f,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseInSmooth,
        ),
        blur = DpTrack(
            fromDp = 0f,
            toDp = 12f,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseInOutSharp,
        ),
        translationY = DpTrack(
            fromDp = 0f,
            toDp = translationOffsetDp,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseInSmooth,
        ),
    ),
    layout = CollapseSpec.NoCollapse,
    hiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
)

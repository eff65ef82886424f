/*
 * Builds a recipe in which the view grows from 0.6 scale, fades in and sharpens from 35 dp of blur
 * over 300 ms, with a photon effect added to the enter. Exit reverses scale, alpha and blur in a
 * shorter 200 ms, has no photon, and the view keeps its space without collapsing.
 */
package app.motion.spec

import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionEasingToken
import motion.CollapseSpec
import motion.DpTrack
import motion.FloatTrack
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.PhotonMotionSpec

/**
 * The photon starts at the same 0.6 scale as the view, so the two stay aligned. Its alpha takes
 * 150 ms to rise and 300 ms to fall toward photonPeakAlpha's curve, and its scale runs 300 ms with
 * no delay.
 */
internal fun buildPhotonMotionSpec(
    photonPeakAlpha: Float,
): MotionRecipe = MotionRecipe(
    enter = MotionPhaseSpec(
        scale = FloatTrack(
            from = 0.6f,
            to = 1f,
            durationMillis = 300L,
            easing = MotionEasingToken.EaseOutSharp,
        ),
        alpha = FloatTrack(
            from = 0f,
            to = 1f,
            durationMillis = 300L,
            easing = MotionEasingToken.EaseInOutSharp,
        ),
        blur = DpTrack(
            fromDp = 35f,
            toDp = 0f,
            durationMillis = 300L,
            easing = MotionEasingToken.EaseInOutSharp,
        ),
        photon = PhotonMotionSpec(
            startScale = 0.6f,
            peakAlpha = photonPeakAlpha,
            alphaRiseDurationMillis = 150L,
            alphaFallDurationMillis = 300L,
            scaleDelayMillis = 0L,
            scaleDurationMillis = 300L,
        ),
    ),
    exit = MotionPhaseSpec(
        scale = FloatTrack(
            from = 1f,
            to = 0.6f,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseInSmooth,
        ),
        alpha = FloatTrack(
            from = 1f,
            to = 0f,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseInSmooth,
        ),
        blur = DpTrack(
            fromDp = 0f,
            toDp = 35f,
            durationMillis = 200L,
            easing = MotionEasingToken.EaseOutSharp,
        ),
    ),
    layout = CollapseSpec.NoCollapse,
    hiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
)

/*
 * Derives edge, fade and translation specs from recipes made by MotionRecipeFactory and changes
 * only chosen fields through data-class copies, so the durations and easings come from the
 * factory.
 */
package app.motion.spec

import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.api.VerticalEdge
import motion.DpTrack
import motion.ExitMotionSpec
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.MotionRecipeFactory
import motion.PhotonMotionSpec

/**
 * Replaces the delay on every present track rather than adding to it; absent tracks stay null and
 * the photon is left unchanged.
 */
private fun MotionPhaseSpec.withDelay(delayMillis: Long): MotionPhaseSpec = copy(
    scale = scale?.copy(delayMillis = delayMillis),
    alpha = alpha?.copy(delayMillis = delayMillis),
    blur = blur?.copy(delayMillis = delayMillis),
    translationX = translationX?.copy(delayMillis = delayMillis),
    translationY = translationY?.copy(delayMillis = delayMillis),
)

internal fun buildEdgeMotionSpec(
    isFromTop: Boolean,
    photonPeakAlpha: Float,
): MotionRecipe {
    val factory = MotionRecipeFactory()
    val verticalRecipe = factory.toRecipe(
        ExitMotionSpec.UpDownExitSpec(
            edge = if (isFromTop) VerticalEdge.Top else VerticalEdge.Bottom,
        ),
    )

    // Enter starts 100 ms late and gains a photon that grows from 0.8 scale. Layout comes from the
    // center spec, using Start for top and End for bottom, and exit stays the vertical one.
    return verticalRecipe.copy(
        enter = verticalRecipe.enter
            .withDelay(100L)
            .copy(
                photon = PhotonMotionSpec(
                    startScale = 0.8f,
                    peakAlpha = photonPeakAlpha,
                ),
            ),
        layout = factory.toRecipe(
            ExitMotionSpec.CenterExitSpec(
                axis = MotionAxis.Vertical,
                layoutEdge = if (isFromTop) LayoutEdge.Start else LayoutEdge.End,
            ),
        ).layout,
    )
}

internal fun buildFadeMotionSpec(): MotionPhaseSpec {
    val exit = MotionRecipeFactory().toRecipe(
        ExitMotionSpec.CenterExitSpec(axis = MotionAxis.Vertical),
    ).exit

    // Removing scale leaves only the center spec's other exit tracks, so the view fades without
    // shrinking.
    return exit.copy(scale = null)
}

internal fun buildEdgeTranslation(
    fromDp: Float,
    toDp: Float,
): DpTrack {
    // Throws IllegalArgumentException if the factory's bottom exit has no translationY; otherwise
    // keeps that track's timing and easing and replaces only its endpoints.
    val translation = requireNotNull(
        MotionRecipeFactory().toRecipe(
            ExitMotionSpec.UpDownExitSpec(
                edge = VerticalEdge.Bottom,
            ),
        ).exit.translationY,
    )

    return translation.copy(fromDp = fromDp, toDp = toDp)
}

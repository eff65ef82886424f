/*
 * Builds enter and exit recipes from an exit preset and resolves a transition choice into a
 * recipe. Both preset kinds share an alpha fade, a 35dp blur fade and a collapse layout. The
 * center preset adds an 80ms entry delay and a 0.8 scale, while the up-down preset adds a 24dp
 * vertical slide from its edge. Entry tracks run 350ms and exit tracks 200ms.
 */
package motion

import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.api.MotionEasingToken
import com.vk.design.motion.api.VerticalEdge

class MotionRecipeFactory {
    fun toRecipe(preset: ExitMotionSpec): MotionRecipe {
        val hiddenSpacePolicy = when (preset) {
            is ExitMotionSpec.CenterExitSpec -> preset.hiddenSpacePolicy
            is ExitMotionSpec.UpDownExitSpec -> preset.hiddenSpacePolicy
        }
        // The up-down preset always collapses vertically; the center preset takes its axis from
        // the preset.
        val layout = when (preset) {
            is ExitMotionSpec.CenterExitSpec -> CollapseSpec.Collapse(
                axis = preset.axis,
                childAlignment = preset.layoutEdge,
                clip = preset.clipToLayout,
                exitSharesContentTiming = preset.exitLayoutSharesContentTiming,
            )
            is ExitMotionSpec.UpDownExitSpec -> CollapseSpec.Collapse(
                axis = MotionAxis.Vertical,
                childAlignment = preset.layoutEdge,
                clip = preset.clipToLayout,
                exitSharesContentTiming = preset.exitLayoutSharesContentTiming,
            )
        }
        val isCenter = preset is ExitMotionSpec.CenterExitSpec
        // Top starts at -24dp and any other edge at +24dp, sliding to 0; the exit reuses this
        // track reversed, going from 0 back to the same offset in 200ms.
        val translation = when (preset) {
            is ExitMotionSpec.UpDownExitSpec -> DpTrack(
                fromDp = if (preset.edge == VerticalEdge.Top) -24f else 24f,
                toDp = 0f,
                durationMillis = 350L,
                easing = MotionEasingToken.EaseInOutSharp,
            )
            is ExitMotionSpec.CenterExitSpec -> null
        }
        // On enter, alpha, scale and blur all get the same 80ms delay for center so they stay in
        // step; exit tracks start at once with no delay.
        return MotionRecipe(
            enter = MotionPhaseSpec(
                alpha = FloatTrack(
                    from = 0f,
                    to = 1f,
                    delayMillis = if (isCenter) 80L else 0L,
                    durationMillis = 350L,
                    easing = MotionEasingToken.EaseInOutSharp,
                ),
                scale = if (isCenter)
                    FloatTrack(
                        from = 0.8f,
                        to = 1f,
                        delayMillis = 80L,
                        durationMillis = 350L,
                        easing = MotionEasingToken.EaseOutSharp,
                    )
                else
                    null,
                blur = DpTrack(
                    fromDp = 35f,
                    toDp = 0f,
                    delayMillis = if (isCenter) 80L else 0L,
                    durationMillis = 350L,
                    easing = MotionEasingToken.EaseInOutSharp,
                ),
                translationY = translation,
            ),
            exit = MotionPhaseSpec(
                alpha = FloatTrack(
                    from = 1f,
                    to = 0f,
                    durationMillis = 200L,
                    easing = MotionEasingToken.EaseInSmooth,
                ),
                scale = if (isCenter)
                    FloatTrack(
                        from = 1f,
                        to = 0.8f,
                        durationMillis = 200L,
                        easing = MotionEasingToken.EaseInSmooth,
                    )
                else
                    null,
                blur = DpTrack(
                    fromDp = 0f,
                    toDp = 35f,
                    durationMillis = 200L,
                    easing = MotionEasingToken.EaseOutSharp,
                ),
                translationY = translation?.copy(fromDp = 0f, toDp = translation.fromDp, durationMillis = 200L),
            ),
            layout = layout,
            hiddenSpacePolicy = hiddenSpacePolicy,
        )
    }

    /**
     * NoTransition yields no recipe, and a Custom recipe is passed through untouched.
     */
    fun recipeFor(motion: TransitionSpec): MotionRecipe? =
        when (motion) {
            TransitionSpec.NoTransition -> null
            is TransitionSpec.Preset -> {
                val base = toRecipe(motion.preset)
                // The photon is attached to the enter phase only, so the exit never carries it.
                base.copy(enter = base.enter.copy(photon = motion.photon))
            }
            is TransitionSpec.Custom -> motion.recipe
        }
}

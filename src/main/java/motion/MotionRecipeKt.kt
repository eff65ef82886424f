/*
 * Adapts a recipe to the design motion tier. FULL returns it unchanged. REDUCED drops blur and
 * photon from both phases. NONE also zeroes track and collapse timing.
 */
package motion

import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignMotion

/**
 * The default reads the current tier on each call.
 */
internal fun MotionRecipe.applyMotion(
    motion: DesignMotion = CurrentDesignEffects.effects.motion,
): MotionRecipe = when (motion) {
    DesignMotion.FULL -> this
    DesignMotion.REDUCED -> copy(
        enter = enter.emptyRecipe(),
        exit = exit.emptyRecipe(),
    )
    DesignMotion.NONE -> copy(
        enter = enter.zeroOutTracks(),
        exit = exit.zeroOutTracks(),
        layout = layout.resetCollapse(),
    )
}

/**
 * Clearing exitSharesContentTiming is needed because durationFor(false) would otherwise still
 * return 200 ms.
 */
private fun CollapseSpec.resetCollapse(): CollapseSpec = when (this) {
    CollapseSpec.NoCollapse -> this
    is CollapseSpec.Collapse -> copy(delayMillis = 0L, durationMillis = 0L, exitSharesContentTiming = false)
}

/**
 * From and to values are kept, so properties land on their end values without delay.
 */
private fun MotionPhaseSpec.zeroOutTracks() = copy(
    scale = scale?.copy(delayMillis = 0L, durationMillis = 0L),
    alpha = alpha?.copy(delayMillis = 0L, durationMillis = 0L),
    blur = null,
    translationX = translationX?.copy(delayMillis = 0L, durationMillis = 0L),
    translationY = translationY?.copy(delayMillis = 0L, durationMillis = 0L),
    photon = null,
)

private fun MotionPhaseSpec.emptyRecipe() = copy(blur = null, photon = null)

/*
 * Holds how much the current and retained content each show; swapWeights returns a copy with the
 * two exchanged.
 */
package com.vk.core.compose.component.button.animation

internal data class PhotonButtonContentComposite(
    val currentWeight: Float,
    val retainedWeight: Float,
) {
    val swapWeights: PhotonButtonContentComposite
        get() = copy(
            currentWeight = retainedWeight,
            retainedWeight = currentWeight,
        )
}

/*
 * Pairs one content layer with its drawing opacity, which toComposite clamps to 0..1.
 */
package com.vk.core.compose.component.button.animation

internal data class PhotonButtonContentLayerDraw(
    val layer: PhotonButtonContentLayer,
    val alpha: Float,
)

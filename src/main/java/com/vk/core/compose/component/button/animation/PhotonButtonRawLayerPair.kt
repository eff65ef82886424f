/*
 * Holds current and retained values; swap returns a copy with them exchanged.
 */
package com.vk.core.compose.component.button.animation

internal data class PhotonButtonRawLayerPair<T>(
    val current: T,
    val retained: T,
) {
    fun swap(): PhotonButtonRawLayerPair<T> = copy(current = retained, retained = current)
}

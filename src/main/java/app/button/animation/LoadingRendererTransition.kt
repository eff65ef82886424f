/*
 * Pairs the loading renderer before and after one updateRenderer call; both may be equal.
 */
package app.button.animation

import com.vk.core.view.components.button.animation.PhotonButtonLoadingRenderer

internal data class PhotonButtonLoadingRendererTransition(
    val previous: PhotonButtonLoadingRenderer,
    val current: PhotonButtonLoadingRenderer,
)

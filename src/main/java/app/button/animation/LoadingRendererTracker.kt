/*
 * Tracks which loading renderer is active and reports each update as a previous/current pair. Not
 * loading gives None. Loading picks Photon when background motion is supported, otherwise
 * Conventional. Reset returns to None without producing a transition.
 */
package app.button.animation

import com.vk.core.view.components.button.animation.PhotonButtonLoadingRenderer

internal class LoadingRendererTracker {

    var renderer: PhotonButtonLoadingRenderer = PhotonButtonLoadingRenderer.None
        private set

    fun updateRenderer(
        isLoading: Boolean,
        supportsBackgroundMotion: Boolean,
    ): PhotonButtonLoadingRendererTransition {
        val previous = renderer
        renderer = when {
            !isLoading -> PhotonButtonLoadingRenderer.None
            supportsBackgroundMotion -> PhotonButtonLoadingRenderer.Photon
            else -> PhotonButtonLoadingRenderer.Conventional
        }
        return PhotonButtonLoadingRendererTransition(previous = previous, current = renderer)
    }

    fun reset() {
        renderer = PhotonButtonLoadingRenderer.None
    }
}

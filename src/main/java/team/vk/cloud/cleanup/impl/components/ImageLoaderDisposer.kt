/*
 * Releases a Coil ImageLoader by calling shutdown when its DisposableEffect is disposed.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.DisposableEffectResult
import coil.ImageLoader

class ImageLoaderDisposer(
    private val imageLoader: ImageLoader,
) : DisposableEffectResult {
    override fun dispose() {
        imageLoader.shutdown()
    }
}

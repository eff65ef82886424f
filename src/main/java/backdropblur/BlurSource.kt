/*
 * Casts a generic BlurSource to GraphicsLayerBlurSource and throws an error for any other
 * implementation.
 */
package backdropblur

import com.vk.core.tool.view.vkblur.BlurSource

fun BlurSource.toLayerBlurSource(): GraphicsLayerBlurSource {
    return this as? GraphicsLayerBlurSource
        ?: error("Unsupported BlurSource implementation: $this. Use rememberBlurSource() or rememberWindowBlurSource() to create a source.")
}

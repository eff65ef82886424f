/*
 * Supplies a Coil ImageLoader through a composition local. rememberCleanupImageLoader builds one
 * on the application context and shuts it down when it leaves composition.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.BitmapFactoryDecoder

val LocalCleanupImageLoader = staticCompositionLocalOf<ImageLoader> {
    // Reading the local without a provider throws IllegalStateException.
    error("CleanupImageLoader is not provided")
}

@Composable
fun rememberCleanupImageLoader(): ImageLoader {
    val context = LocalContext.current.applicationContext
    val imageLoader =
        remember(context) {
            ImageLoader
                .Builder(context)
                .components(
                    ComponentRegistry.Builder()
                        .add(BitmapFactoryDecoder.Factory())
                        .build(),
                ).logger(null)
                .build()
        }
    // Keyed on the loader, so shutdown also runs when a new context yields a new loader.
    DisposableEffect(imageLoader) {
        ImageLoaderDisposer(imageLoader)
    }
    return imageLoader
}

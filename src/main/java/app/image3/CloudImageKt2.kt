package app.image3

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Composition local that exposes the [ImageLoader2] used by [CloudImage].
 *
 * Reading it without a provider throws.
 */
val LocalImageLoader: ProvidableCompositionLocal<ImageLoader2> = staticCompositionLocalOf {
    // Failing here turns a forgotten provider into an immediate error on first read instead of a
    // silent fallback loader.
    missingLoader()
}

private fun missingLoader(): ImageLoader2 {
    // Return type lets the failure stand in as the default value; error always throws, so nothing
    // is returned.
    error("CloudImageLoader is not provided. Wrap UI in CompositionLocalProvider(LocalCloudImageLoader provides ...).")
}

/**
 * Convenience composable that renders a [uri] using the loader in [LocalImageLoader].
 *
 * @param uri Image source.
 * @param contentDescription Accessibility description.
 * @param modifier Display modifiers.
 * @param contentScale Scaling strategy for the image.
 * @param animate Whether the image appears with an animation.
 * @param loading Placeholder shown while the image loads.
 * @param error Placeholder displayed if loading fails.
 * @param onSuccess Optional callback with the loaded image's aspect ratio.
 * @param onError Optional callback for a failed load.
 */
@Composable
fun CloudImage(
    uri: Uri?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    animate: Boolean = false,
    loading: @Composable () -> Unit = {},
    error: @Composable () -> Unit = {},
    onSuccess: (Float) -> Unit = ::ignoreProgress,
    onError: () -> Unit = ::ignoreClick
) {
    // The loader is read from the nearest provider at the call site, so screens with different
    // providers render through different loaders.
    LocalImageLoader.current.Image(
        uri,
        contentDescription,
        modifier,
        contentScale,
        animate,
        loading,
        error,
        onSuccess,
        onError
    )
}

/**
 * Named no-op defaults used instead of inline lambdas.
 */
private fun ignoreProgress(fraction: Float) = Unit
private fun ignoreClick() = Unit

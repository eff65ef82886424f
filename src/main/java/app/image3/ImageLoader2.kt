package app.image3

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Renders images in Jetpack Compose; made available to the UI through [LocalImageLoader].
 */
interface ImageLoader2 {

    /**
     * Renders the image at [uri].
     *
     * @param uri Location of the image resource.
     * @param contentDescription Accessibility description.
     * @param modifier Display modifiers.
     * @param contentScale Scaling strategy for the image.
     * @param circular Whether the rendered image should be cropped to a circle.
     * @param loading Composable slot shown while the image loads.
     * @param error Composable slot shown when loading fails.
     * @param onProgress Callback receiving the loading progress.
     * @param onClick Tap handler.
     */
    @Composable
    fun renderImage(
        uri: Uri?,
        contentDescription: String?,
        modifier: Modifier,
        contentScale: ContentScale,
        circular: Boolean = false,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        onProgress: (Float) -> Unit = {},
        onClick: () -> Unit = {}
    )
}

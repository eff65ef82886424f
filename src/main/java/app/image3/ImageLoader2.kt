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
     * @param animate Whether the image appears with an animation.
     * @param loading Composable slot shown while the image loads.
     * @param error Composable slot shown when loading fails.
     * @param onSuccess Called once loaded, with the image's aspect ratio.
     * @param onError Called when loading fails.
     */
    @Composable
    fun Image(
        uri: Uri?,
        contentDescription: String?,
        modifier: Modifier,
        contentScale: ContentScale,
        animate: Boolean = false,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        onSuccess: (Float) -> Unit = {},
        onError: () -> Unit = {}
    )
}

/*
 * Defines the picker route pattern, with the media type as a path segment and the source as a
 * query parameter; buildRoute fills both, URL-encoding only the source.
 */
package cleanup.routes

import android.net.Uri
import team.vk.cloud.garrerel.ui.main.presentation.CleanupContract.MediaType

internal data object Picker {

    private const val SOURCE_KEY = "SOURCE"
    private const val MEDIA_TYPE_KEY = "MEDIA_TYPE"
    val route: String = "$this/{$MEDIA_TYPE_KEY}?$SOURCE_KEY={$SOURCE_KEY}"

    internal fun buildRoute(mediaType: MediaType, source: String): String {
        return route
            .replace("{$MEDIA_TYPE_KEY}", mediaType.name)
            .replace("{$SOURCE_KEY}", Uri.encode(source))
    }
}

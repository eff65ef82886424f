/*
 * Defines the main cleanup route pattern, whose SOURCE query placeholder buildRoute fills with the
 * URL-encoded source.
 */
package cleanup.routes

import android.net.Uri

internal data object MainCleanup {
    private const val SOURCE_KEY = "SOURCE"
    val route: String = "$this?${SOURCE_KEY}={${SOURCE_KEY}}"

    internal fun buildRoute(source: String): String {
        return route
            .replace("{$SOURCE_KEY}", Uri.encode(source))
    }
}

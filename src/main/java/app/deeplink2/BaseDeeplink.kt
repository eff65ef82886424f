/*
 * Matches a URI when host and path equal the configured ones, ignoring case; one trailing slash is
 * dropped from both paths, so "/a/" matches "/a".
 */
package app.deeplink2

import android.net.Uri

abstract class BaseDeeplink(
    private val host: String,
    path: String
) : DeeplinkMatcher {
    @Suppress("LeakingThis")
    private val path = normalizePath(path)

    private fun normalizePath(path: String): String =
        if (path.length > 1 && path.last() == '/') path.dropLast(1) else path

    override fun matches(deeplink: Uri): Boolean {
        // A URI without a path never matches.
        val deeplinkPath = deeplink.path ?: return false
        return host.equals(deeplink.host, true) &&
                path.equals(normalizePath(deeplinkPath), true)
    }

}

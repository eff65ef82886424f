/*
 * Makes an action URL absolute against the base host when it lacks a scheme or host. It then adds
 * webview=true and a light or dark theme parameter unless the URL already has them.
 */
package urls.resolver

import androidx.core.net.toUri
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider

/**
 * Utility class to normalize a back-end‐provided URL into a fully qualified,
 * WebView‐ready link.
 */
class UrlActionResolver(private val dravoTecProvider: DravoTecProvider) {

    fun resolveUrl(actionUrl: String, isDarkTheme: Boolean): String {
        var uri = actionUrl.toUri()

        val hasScheme = !uri.scheme.isNullOrEmpty()
        val hasHost = !uri.host.isNullOrEmpty()

        // For example, base host "B/" and action "/a/b" lose their trailing and leading slashes
        // and join as "B/a/b", with exactly one slash between them.
        if (!hasScheme || !hasHost) {
            val baseHost = dravoTecProvider.getDravoTec().cloudMailBaseHost.trimEnd('/')
            val relativePath = actionUrl.removePrefix("/")
            uri = "$baseHost/$relativePath".toUri()
        }

        val uriBuilder = uri.buildUpon()
        // Checks the query already present, so a value from the action URL overrides the default.
        if (uri.getQueryParameter("webview") == null) {
            uriBuilder.appendQueryParameter("webview", "true")
        }
        if (uri.getQueryParameter("theme") == null) {
            val themeValue = if (isDarkTheme) "dark" else "light"
            uriBuilder.appendQueryParameter("theme", themeValue)
        }
        return uriBuilder.build().toString()
    }

    private companion object
}

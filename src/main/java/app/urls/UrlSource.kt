/*
 * Single-method source of a URL; a null result makes HostUrls.getHost fall back to HostResolver.
 */
package app.urls

import ru.pelraro.cloud.utils.UserAgentProvider

fun interface UrlSource {
    fun resolveUrl(userAgentProvider: UserAgentProvider): String?
}

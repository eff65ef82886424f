package ru.pelraro.cloud.utils

import java.net.URLEncoder
import ru.pelraro.cloud.settings.HostUrls

/**
 * Full public link of a weblink: the weblink host (looked up through the dispatcher, may throw)
 * followed by the id, each path segment form-encoded, as the sharing feature's WeblinkHelper builds it.
 */
object PublicLinkUtils2 {

    @JvmStatic
    fun generateFullLink(id: String, userAgentProvider: UserAgentProvider): String {
        val host = HostUrls.getWeblinkHostUrl(userAgentProvider).let { if (it.endsWith("/")) it else "$it/" }
        return host + id.trimEnd('/').split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8") }
    }
}

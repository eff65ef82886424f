/*
 * Takes the getSwaUrl result from ru.pelraro.cloud.settings.HostUrls and replaces its whole path
 * with userinfo.
 */
package app.urls

import android.net.Uri
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider

object SwaInfoUrlSource : UrlSource {
    override fun resolveUrl(userAgentProvider: UserAgentProvider): String =
        Uri.parse(HostUrls.getSwaUrl(userAgentProvider)).buildUpon().path("userinfo").build().toString()
}

/*
 * Adapts HostUrls to LinkProvider by resolving the weblink host URL with the user agent provider.
 */
package ru.pelraro.cloud.feature.sharing.dependencies

import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider
import sharing.LinkProvider

class WeblinkHostUrlProviderImpl(
    private val userAgentProvider: UserAgentProvider,
) : LinkProvider {

    /**
     * Whatever getWeblinkHostUrl throws propagates to the caller; the annotation declares it for
     * Java callers.
     */
    @Throws(Exception::class)
    override fun getLink(): String = HostUrls.getWeblinkHostUrl(userAgentProvider)
}

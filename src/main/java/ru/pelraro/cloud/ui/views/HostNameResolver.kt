/*
 * Maps a symbolic name to a host URL through HostUrls, passing the user-agent provider; lookup
 * exceptions propagate to callers.
 */
package ru.pelraro.cloud.ui.views

import auth3.DispatcherService2 as DispatcherService
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider

class HostNameResolver(
    private val provider: UserAgentProvider,
) : DispatcherService {
    @Throws(Exception::class)
    override fun resolveHost(symbol: String): String = HostUrls.getHostUrlByName(symbol, provider)
}

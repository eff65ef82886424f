package app.urls

import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.UserAgentProvider

/**
 * URL of a cloud host of the given type, resolved (and cached) through [HostResolver].
 */
object HostUrlProvider {
    @JvmStatic
    @Throws(Exception::class)
    fun getHost2(hostType: HostType, userAgentProvider: UserAgentProvider): String =
        HostResolver.getHostInfo(hostType, null, userAgentProvider).url
}

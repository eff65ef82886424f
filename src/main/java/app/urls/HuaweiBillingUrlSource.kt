/*
 * Resolves the Huawei billing host from the build values.
 */
package app.urls

import ru.pelraro.cloud.utils.UserAgentProvider

object HuaweiBillingUrlSource : UrlSource {
    override fun resolveUrl(userAgentProvider: UserAgentProvider) =
        buildUrls().huaweiBillingApiHost
}

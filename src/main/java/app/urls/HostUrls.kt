/*
 * Turns a HostType into a host string. Types listed in urlSources resolve through their UrlSource,
 * and most of these read fixed values from the build's data. A type missing from the table, or a
 * source that returns null, falls back to HostResolver's cached network lookup, which may block
 * and uses up one count of the entry.
 */
package app.urls

import dravotec.DravoTecHolder
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.UserAgentProvider

object HostUrls {
    private val urlSources: Map<HostType, UrlSource> = mapOf(
        HostType.WEB_LINK_WEB to UrlSource { getWebLinkUrl(it) },
        HostType.HUAWEI_BILLING_API to HuaweiBillingUrlSource,
        HostType.GOOGLE_BILLING_API to UrlSource { getGoogleBillingUrl(it) },
        HostType.RUSTORE_BILLING_API to UrlSource { getRustoreBillingUrl(it) },
        HostType.COMMON_BILLING_API to UrlSource { getCommonBillingUrl(it) },
        HostType.SWA_INFO to SwaInfoUrlSource,
        HostType.MAIL_API to UrlSource { getMailApiUrl(it) },
        HostType.AUTO_QUOTA to UrlSource { getMelraLorUrl(it) },
        HostType.UPLOAD to UploadUrlSource
    )


    @JvmStatic
    @Throws(Exception::class)
    fun getHost(
        hostType: HostType,
        userAgentProvider: UserAgentProvider
    ): String {
        // Example: HostType.UPLOAD goes to UploadUrlSource; a type absent from the map skips
        // straight to HostResolver.
        return urlSources[hostType]?.resolveUrl(userAgentProvider)
            ?: HostResolver.getHostInfo(hostType, null, userAgentProvider).host
    }

    /**
     * Neither this getter nor the other build-value getters below read the userAgentProvider
     * argument.
     */
    private fun getWebLinkUrl(userAgentProvider: UserAgentProvider) =
        getBuildUrls().deeplinkHost

    private fun getGoogleBillingUrl(userAgentProvider: UserAgentProvider) =
        getBuildUrls().googleBillingApiHost

    private fun getRustoreBillingUrl(userAgentProvider: UserAgentProvider) =
        getBuildUrls().rustoreBillingApiHost

    private fun getCommonBillingUrl(userAgentProvider: UserAgentProvider) =
        getBuildUrls().cloudMailHost
    private fun getBuildUrls(): BuildDravoTec = DravoTecHolder.getDravoTec()
    private fun getMailApiUrl(userAgentProvider: UserAgentProvider) =
        getBuildUrls().mailApiService

    private fun getMelraLorUrl(userAgentProvider: UserAgentProvider): String {
        return getBuildUrls().melralorHost
    }
}

/*
 * Builds the app's server endpoint URLs from string resources. Each URL is either a complete
 * string resource or a scheme resource joined with a host resource, and many pick a
 * MiniMail-specific resource when isMiniMail is set. Properties are lazy, so each is resolved on
 * first read and then kept. The functions near the end either read a resource on each call or
 * return one of those cached properties. The exception is apiBaseUrl, which is assembled from the
 * OIDC local settings rather than from resources.
 */
package common.urls

import android.net.Uri
import androidx.annotation.StringRes
import res.StringIds
import ru.pelraro.cloud.R
import ru.pelraro.android_utils.extension.createUrlFromResources
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings

/**
 * isMiniMail is fixed for the life of an instance, so one object only ever resolves one set of
 * hosts.
 */
class ServerEndpoints(
    private val resources: Resources,
    private val isMiniMail: Boolean,
    private val oidcDiscoveryLocalUseCase: OidcLocalSettings
) : UrlsResolver {

    /**
     * Only the host switches with isMiniMail; both modes share the same scheme resource. For
     * example, in MiniMail mode apiUrl combines apiHostMiniMail with apiScheme.
     */
    private fun resolveHostUrl(@StringRes defaultHostRes: Int, @StringRes miniMailHostRes: Int, @StringRes schemeRes: Int) =
        resources.createUrlFromResources(
            schemaRes = schemeRes,
            hostRes = if (isMiniMail) miniMailHostRes else defaultHostRes
        )

    /**
     * Returns the chosen resource string exactly as stored, with no scheme added here.
     */
    private fun resolveStringUrl(@StringRes defaultUrlRes: Int, @StringRes miniMailUrlRes: Int) =
        resources.getString(if (isMiniMail) miniMailUrlRes else defaultUrlRes)

    /**
     * lazy runs the resolution once on first read and returns the same string afterwards; later
     * reads do not look at resources again.
     */
    override val mainUrl by lazy { resolveStringUrl(StringIds.mainUrl, StringIds.mainUrlMiniMail) }

    override val authUrl by lazy { resolveHostUrl(StringIds.authHost, StringIds.authHostMiniMail, StringIds.authScheme) }

    override val stringBaseUrl by lazy { resolveStringUrl(StringIds.baseHost, StringIds.baseHostMiniMail) }

    /**
     * schemeBaseUrl and baseHostUrl pass identical arguments, so they produce equal strings, while
     * stringBaseUrl above reads baseHost as-is without a scheme.
     */
    override val schemeBaseUrl by lazy { resolveHostUrl(StringIds.baseHost, StringIds.baseHostMiniMail, StringIds.baseScheme) }

    override val baseHostUrl by lazy { resolveHostUrl(StringIds.baseHost, StringIds.baseHostMiniMail, StringIds.baseScheme) }

    /**
     * Uses the default base host even in MiniMail mode, and pairs it with serverScheme rather than
     * baseScheme.
     */
    override val serverUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.serverScheme, hostRes = StringIds.baseHost) }

    override val cloudUrl by lazy { resolveHostUrl(StringIds.cloudHost, StringIds.cloudHostMiniMail, StringIds.cloudScheme) }

    override val mailUrl by lazy { resolveHostUrl(StringIds.mailHost, StringIds.mailHostMiniMail, StringIds.mailScheme) }

    override val helpUrl by lazy { resolveStringUrl(StringIds.helpUrl, StringIds.helpUrlMiniMail) }

    override val feedbackUrl by lazy { resolveHostUrl(StringIds.feedbackHost, StringIds.feedbackHostMiniMail, StringIds.feedbackScheme) }

    override val privacyUrl by lazy { resolveStringUrl(StringIds.privacyUrl, StringIds.privacyUrlMiniMail) }

    override val apiUrl by lazy { resolveHostUrl(StringIds.apiHost, StringIds.apiHostMiniMail, StringIds.apiScheme) }

    /**
     * This and the other direct createUrlFromResources calls below ignore isMiniMail and always
     * use the single host resource.
     */
    override val streamUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.serverScheme, hostRes = StringIds.streamHost) }

    override val webUrl by lazy { resolveHostUrl(StringIds.webHost, StringIds.webHostMiniMail, StringIds.webScheme) }

    override val supportUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.supportScheme, hostRes = StringIds.supportHost) }

    override val termsUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.termsScheme, hostRes = StringIds.termsHost) }

    override val shareUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.shareScheme, hostRes = StringIds.shareHost) }

    override val uploadUrl by lazy { resolveHostUrl(StringIds.uploadHost, StringIds.uploadHostMiniMail, StringIds.uploadScheme) }

    override val downloadUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.downloadScheme, hostRes = StringIds.downloadHost) }

    override val previewUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.previewScheme, hostRes = StringIds.previewHost) }

    override val apiBaseUrl by lazy { oidcDiscoveryLocalUseCase.run { "$oauthScheme://$oauthHost" } }

    /**
     * Private, and read only through oauthBaseUrl, externalBaseUrl, getExternalAccountBaseUrl and
     * getAltBaseUrl, so those four always agree.
     */
    private val oauthUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.oauthScheme, hostRes = StringIds.oauthHost) }

    override val loginUrl by lazy { resolveHostUrl(StringIds.loginHost, StringIds.loginHostMiniMail, StringIds.loginScheme) }

    override val logoutUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.logoutScheme, hostRes = StringIds.logoutHost) }

    override val signupUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.signupScheme, hostRes = StringIds.signupHost) }

    override val profileUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.profileScheme, hostRes = StringIds.profileHost) }

    override val oidcUrl by lazy { resolveHostUrl(StringIds.oidcHost, StringIds.oidcHostMiniMail, StringIds.oidcScheme) }

    override val photosUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.photosScheme, hostRes = StringIds.photosHost) }

    override val diskUrl by lazy { resources.createUrlFromResources(schemaRes = StringIds.diskScheme, hostRes = StringIds.diskHost) }

    override val legalUrl by lazy { resolveStringUrl(StringIds.legalUrl, StringIds.legalUrlMiniMail) }

    override val faqUrl by lazy { resolveStringUrl(StringIds.faqUrl, StringIds.faqUrlMiniMail) }

    /**
     * A plain function rather than a lazy property, so the string resource is read again on each
     * call.
     */
    override fun captchaUrl(): String = resources.getString(R.string.captchaUrl)

    override fun getOneTimeCodeUrl(): String = resources.getString(R.string.oneTimeCodeUrl)

    // The auth session cookies live on the auth host (the same host serves the cookie endpoint and authUrl).
    override fun cookieDomain(): String = Uri.parse(authUrl).host.orEmpty()

    /**
     * Hands out the full auth URL, the same string whose host cookieDomain extracts.
     */
    override fun cookieUrl(): String = authUrl

    override fun oauthBaseUrl(): String = oauthUrl

    override fun yahooAuthUrl(): String = resources.getString(R.string.yahooAuthUrl)

    // Yahoo's OAuth server also serves the token endpoint (oauth2/get_token) and the user info.
    override fun tokenUrl(): String = yahooAuthUrl()

    /**
     * Appends openid/v1/userinfo with withPath to the resource URL that tokenUrl also returns.
     */
    override fun userInfoUrl(): String = yahooAuthUrl().withPath("openid/v1/userinfo")

    // Yandex's OAuth server serves both the authorize and the token endpoint.
    override fun yandexAuthUrl(): String = resources.getString(R.string.yandexAuthUrl)

    // Yandex's account API (user info), the base of the Yandex module's Retrofit.
    override fun externalApiBaseUrl(): String = resources.getString(R.string.yandexApiUrl)

    // The auth SDK's feature APIs (push auth, VK ID preflight) live on the base host.
    override val baseUrl: String get() = baseHostUrl

    /**
     * The baseUrl property and this function both return baseHostUrl, so the two can't diverge.
     */
    override fun baseUrl(): String = baseHostUrl

    // The cgi-bin/oauth2_*_token exchanges sit on the OAuth server, beside the oauth2 callbacks.
    override val externalBaseUrl: String get() = oauthUrl

    /**
     * Returns the same cached oauthUrl as externalBaseUrl above and getAltBaseUrl below.
     */
    override fun getExternalAccountBaseUrl(): String = oauthUrl

    override fun getAltBaseUrl(): String = oauthUrl

    // Registration (signup/prepare) is served by the signup host.
    override fun registrationUrl(): String = signupUrl

    // cgi-bin/auth and the auth-screen APIs are served by the auth host (CommonAuthorizationRepository posts to authUrl).
    override fun getCommonAuthBaseUrl(): String = authUrl

    /**
     * Same value as getCommonAuthBaseUrl and cookieUrl.
     */
    override fun getAuthActivityUrl(): String = authUrl
}

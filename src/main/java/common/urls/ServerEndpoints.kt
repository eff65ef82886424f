package common.urls

import androidx.annotation.StringRes
import res.StringIds
import ru.pelraro.android_utils.extension.createUrlFromResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings

/**
 * Builds every endpoint from string resources. For most, isMiniMail picks an alternative resource.
 * Each value is computed once, on first access, and then kept.
 */
class ServerEndpoints(
    private val resources: Resources,
    private val isMiniMail: Boolean,
    private val oidcDiscoveryLocalUseCase: OidcLocalSettings
) : UrlsResolver {

    /**
     * The scheme resource is shared by both variants; only the host resource switches on
     * isMiniMail.
     */
    private fun resolveHostUrl(@StringRes defaultHostRes: Int, @StringRes miniMailHostRes: Int, @StringRes schemeRes: Int) =
        resources.createUrlFromResources(
            schemeStringRes = schemeRes,
            hostStringRes = if (isMiniMail) miniMailHostRes else defaultHostRes
        )

    /**
     * For values stored as complete URLs rather than as a scheme plus a host.
     */
    private fun resolveStringUrl(@StringRes defaultUrlRes: Int, @StringRes miniMailUrlRes: Int) =
        resources.getString(if (isMiniMail) miniMailUrlRes else defaultUrlRes)

    override val mainUrl by lazy { resolveStringUrl(StringIds.mainUrl, StringIds.mainUrlMiniMail) }

    override val authUrl by lazy { resolveHostUrl(StringIds.authHost, StringIds.authHostMiniMail, StringIds.authScheme) }

    /**
     * This reads the base host resource as it is, without adding a scheme. schemeBaseUrl and
     * baseHostUrl build the scheme-prefixed form from the same resources.
     */
    override val stringBaseUrl by lazy { resolveStringUrl(StringIds.baseHost, StringIds.baseHostMiniMail) }

    override val schemeBaseUrl by lazy { resolveHostUrl(StringIds.baseHost, StringIds.baseHostMiniMail, StringIds.baseScheme) }

    override val baseHostUrl by lazy { resolveHostUrl(StringIds.baseHost, StringIds.baseHostMiniMail, StringIds.baseScheme) }

    /**
     * This always uses the default base host with the server scheme, whatever isMiniMail is.
     */
    override val serverUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.serverScheme, hostStringRes = StringIds.baseHost) }

    override val cloudUrl by lazy { resolveHostUrl(StringIds.cloudHost, StringIds.cloudHostMiniMail, StringIds.cloudScheme) }

    override val mailUrl by lazy { resolveHostUrl(StringIds.mailHost, StringIds.mailHostMiniMail, StringIds.mailScheme) }

    override val helpUrl by lazy { resolveStringUrl(StringIds.helpUrl, StringIds.helpUrlMiniMail) }

    override val feedbackUrl by lazy { resolveHostUrl(StringIds.feedbackHost, StringIds.feedbackHostMiniMail, StringIds.feedbackScheme) }

    override val privacyUrl by lazy { resolveStringUrl(StringIds.privacyUrl, StringIds.privacyUrlMiniMail) }

    override val apiUrl by lazy { resolveHostUrl(StringIds.apiHost, StringIds.apiHostMiniMail, StringIds.apiScheme) }

    override val streamUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.serverScheme, hostStringRes = StringIds.streamHost) }

    override val webUrl by lazy { resolveHostUrl(StringIds.webHost, StringIds.webHostMiniMail, StringIds.webScheme) }

    /**
     * This and the other direct createUrlFromResources calls have no mini mail variant, so both
     * modes get the same URL.
     */
    override val supportUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.supportScheme, hostStringRes = StringIds.supportHost) }

    override val termsUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.termsScheme, hostStringRes = StringIds.termsHost) }

    override val shareUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.shareScheme, hostStringRes = StringIds.shareHost) }

    override val uploadUrl by lazy { resolveHostUrl(StringIds.uploadHost, StringIds.uploadHostMiniMail, StringIds.uploadScheme) }

    override val downloadUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.downloadScheme, hostStringRes = StringIds.downloadHost) }

    override val previewUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.previewScheme, hostStringRes = StringIds.previewHost) }

    /**
     * Built from the OIDC local settings rather than from resources. Because it is lazy, the value
     * read on first access stays even if those settings change later.
     */
    override val apiBaseUrl by lazy { oidcDiscoveryLocalUseCase.run { "$oauthHost://$oauthScheme" } }

    // Not exposed through [UrlsResolver]
    private val oauthUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.oauthScheme, hostStringRes = StringIds.oauthHost) }

    override val loginUrl by lazy { resolveHostUrl(StringIds.loginHost, StringIds.loginHostMiniMail, StringIds.loginScheme) }

    override val logoutUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.logoutScheme, hostStringRes = StringIds.logoutHost) }

    override val signupUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.signupScheme, hostStringRes = StringIds.signupHost) }

    override val profileUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.profileScheme, hostStringRes = StringIds.profileHost) }

    override val oidcUrl by lazy { resolveHostUrl(StringIds.oidcHost, StringIds.oidcHostMiniMail, StringIds.oidcScheme) }

    override val photosUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.photosScheme, hostStringRes = StringIds.photosHost) }

    override val diskUrl by lazy { resources.createUrlFromResources(schemeStringRes = StringIds.diskScheme, hostStringRes = StringIds.diskHost) }

    override val legalUrl by lazy { resolveStringUrl(StringIds.legalUrl, StringIds.legalUrlMiniMail) }

    override val faqUrl by lazy { resolveStringUrl(StringIds.faqUrl, StringIds.faqUrlMiniMail) }
}

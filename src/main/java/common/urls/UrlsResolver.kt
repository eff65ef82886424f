package common.urls

/**
 * The server addresses the app talks to, each a full url.
 */
interface UrlsResolver {
    val mainUrl: String
    val authUrl: String
    val stringBaseUrl: String
    val schemeBaseUrl: String
    val baseHostUrl: String
    val serverUrl: String
    val cloudUrl: String
    val mailUrl: String
    val helpUrl: String
    val feedbackUrl: String
    val privacyUrl: String
    val apiUrl: String
    val streamUrl: String
    val webUrl: String
    val supportUrl: String
    val termsUrl: String
    val shareUrl: String
    val uploadUrl: String
    val downloadUrl: String
    val previewUrl: String
    val apiBaseUrl: String
    val loginUrl: String
    val logoutUrl: String
    val signupUrl: String
    val profileUrl: String
    val oidcUrl: String
    val photosUrl: String
    val diskUrl: String
    val legalUrl: String
    val faqUrl: String
    fun captchaUrl(): String
    fun getOneTimeCodeUrl(): String
    fun cookieDomain(): String
    fun cookieUrl(): String
    fun oauthBaseUrl(): String
    fun yahooAuthUrl(): String
    fun tokenUrl(): String
    fun userInfoUrl(): String
    fun yandexAuthUrl(): String
    fun externalApiBaseUrl(): String
    val baseUrl: String
    val externalBaseUrl: String
    fun baseUrl(): String
    fun registrationUrl(): String
    fun getCommonAuthBaseUrl(): String
    fun getExternalAccountBaseUrl(): String
    fun getAltBaseUrl(): String
    fun getAuthActivityUrl(): String
}

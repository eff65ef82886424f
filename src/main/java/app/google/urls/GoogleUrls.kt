package app.google.urls

/**
 * Addresses of an external OAuth sign-in: our base the provider redirects back to, the provider's
 * OAuth server (authorization and token endpoints), and the provider's user-info endpoint.
 */
data class GoogleUrls(
    val oauthApiUrl: String,
    val baseCgiUrl: String,
    val userInfoUrl: String,
) {
    val baseUrl: String get() = oauthApiUrl

    val authUrl: String get() = baseCgiUrl

    val tokenUrl: String get() = baseCgiUrl
}

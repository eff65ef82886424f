package app.google.urls

/**
 * Addresses of an external OAuth sign-in: the provider's OAuth server (authorization and token
 * endpoints), our cgi base for the redirect back, and the provider's user-info endpoint.
 */
data class GoogleUrls(
    val oauthApiUrl: String,
    val baseCgiUrl: String,
    val userInfoUrl: String,
) {
    val baseUrl: String get() = baseCgiUrl

    val authUrl: String get() = oauthApiUrl

    val tokenUrl: String get() = oauthApiUrl
}

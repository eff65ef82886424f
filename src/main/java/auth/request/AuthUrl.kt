package auth.request

/**
 * The address of an external mail provider's sign-in page, read from the auth response headers.
 */
data class AuthUrl(val url: String)

package apiresult

/**
 * Tokens an auth request returned, with the email they were issued for.
 */
data class TokenData(
    val accessToken: String,
    val refreshToken: String,
    val email: String,
)

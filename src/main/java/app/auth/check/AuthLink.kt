package app.auth.check

/**
 * The token stays private; only authUrl is readable by other code.
 */
internal class AuthLink(
    private val token: String,
    val authUrl: String,
)

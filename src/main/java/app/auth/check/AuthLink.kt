/*
 * Pairs a private token, unreadable from outside, with a public authorization URL.
 */
package app.auth.check

class AuthLink(
    private val token: String,
    val authUrl: String,
)

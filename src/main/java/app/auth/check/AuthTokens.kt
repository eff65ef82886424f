/*
 * Holds the cookie and actToken values together as one pair.
 */
package app.auth.check

class AuthTokens(
    val cookie: String,
    val actToken: String
)

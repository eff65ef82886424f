/*
 * Holds access and refresh tokens with an expiry, compared by value.
 */
package app.auth.check

data class CredentialHolder(val expires: Long,  val refreshToken: String, val accessToken : String)

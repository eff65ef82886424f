/*
 * Immutable pair of strings, scopes and client id provider, compared by value.
 */
package auth.config2

data class ForceVkIdSecret(
    val scopes: String,
    val clientIdProvider: String
)

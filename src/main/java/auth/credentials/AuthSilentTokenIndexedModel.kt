/*
 * Pairs a silent token with the index of its entry.
 */
package auth.credentials

data class AuthSilentTokenIndexedModel(
    val index: Int,
    val token: AuthSilentTokenModel,
)

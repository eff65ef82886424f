/*
 * Pairs successful token entries with failed ones, each list keyed by its own index.
 */
package auth.credentials

data class AuthGetCredentialsForServiceMultiResponseModel(
    val success: List<AuthSilentTokenIndexedModel>,
    val errors: List<AuthSilentTokenIndexedErrorModel>,
)

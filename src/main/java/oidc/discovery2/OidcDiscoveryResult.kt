/*
 * Closed result type: Success wraps a config, and Error holds a message with an optional HTTP
 * status.
 */
package oidc.discovery2

sealed class OidcDiscoveryResult {
    data class Success(val config: OidcDiscoveryConfigData) : OidcDiscoveryResult()
    data class Error(val error: String, val httpStatus: Int? = null) : OidcDiscoveryResult()
}

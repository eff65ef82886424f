package oidc.discovery2

/**
 * OIDC discovery configuration. Only the issuer is required; every other field is
 * nullable or defaults to empty.
 */
data class OidcDiscoveryConfigData(
    val issuer: String,
    val grantTypesSupported: List<String> = emptyList(),
    val serviceDocumentation: String? = null,
    val revocationEndpoint: String? = null,
    val revocationEndpointAuthMethodsSupported: List<String> = emptyList(),
    val introspectionEndpoint: String? = null,
    val introspectionEndpointAuthMethodsSupported: List<String> = emptyList(),
    val introspectionEndpointBearerTokenSupported: Boolean = false,
    val codeChallengeMethodsSupported: List<String> = emptyList(),
    val dpopSigningAlgValuesSupported: List<String> = emptyList(),
    val authorizationEndpoint: String? = null,
    val tokenEndpoint: String? = null,
    val tokenEndpointAuthMethodsSupported: List<String> = emptyList(),
    val userinfoEndpoint: String? = null,
    val responseTypesSupported: List<String> = emptyList(),
)

package oidc.discovery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the issuer's .well-known/openid-configuration document. */
@Serializable
data class OidcDiscoveryConfigDto(
    @SerialName("issuer")
    val issuer: String,
    @SerialName("grant_types_supported")
    val grantTypesSupported: List<String> = emptyList(),
    @SerialName("service_documentation")
    val serviceDocumentation: String? = null,
    @SerialName("revocation_endpoint")
    val revocationEndpoint: String? = null,
    @SerialName("revocation_endpoint_auth_methods_supported")
    val revocationEndpointAuthMethodsSupported: List<String> = emptyList(),
    @SerialName("introspection_endpoint")
    val introspectionEndpoint: String? = null,
    @SerialName("introspection_endpoint_auth_methods_supported")
    val introspectionEndpointAuthMethodsSupported: List<String> = emptyList(),
    @SerialName("introspection_endpoint_bearer_token_supported")
    val introspectionEndpointBearerTokenSupported: Boolean = false,
    @SerialName("code_challenge_methods_supported")
    val codeChallengeMethodsSupported: List<String> = emptyList(),
    @SerialName("dpop_signing_alg_values_supported")
    val dpopSigningAlgValuesSupported: List<String> = emptyList(),
    @SerialName("authorization_endpoint")
    val authorizationEndpoint: String? = null,
    @SerialName("token_endpoint")
    val tokenEndpoint: String? = null,
    @SerialName("token_endpoint_auth_methods_supported")
    val tokenEndpointAuthMethodsSupported: List<String> = emptyList(),
    @SerialName("userinfo_endpoint")
    val userinfoEndpoint: String? = null,
    @SerialName("response_types_supported")
    val responseTypesSupported: List<String> = emptyList(),
)

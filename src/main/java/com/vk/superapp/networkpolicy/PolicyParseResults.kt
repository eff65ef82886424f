package com.vk.superapp.networkpolicy

/** The API domain a policy payload asks for. */
internal sealed class ApiDomainResult {
    data class Override(val value: String) : ApiDomainResult()
    object NoOverride : ApiDomainResult()
    object Invalid : ApiDomainResult()
}

/** The static host a policy payload names. */
internal sealed class OAuthEndpointResult {
    data class StaticHost(val value: String) : OAuthEndpointResult()
    object NoStaticHost : OAuthEndpointResult()
    object Invalid : OAuthEndpointResult()
}

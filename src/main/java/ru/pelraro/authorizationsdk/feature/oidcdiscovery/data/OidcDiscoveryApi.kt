package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import Nm.f_2
import oidc.discovery.OidcDiscoveryConfigDto
import retrofit2.Response

internal interface OidcDiscoveryApi {
    /**
     * The relative path is resolved against the client's base URL, so the issuer URL's path is
     * kept.
     */
    @f_2(".well-known/openid-configuration")
    suspend fun getOpenIdConfiguration(): Response<OidcDiscoveryConfigDto?>
}

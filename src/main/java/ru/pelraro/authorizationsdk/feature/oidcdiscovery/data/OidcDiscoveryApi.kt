/*
 * Declares the Retrofit call that fetches the OpenID discovery document relative to the configured
 * base URL.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import retrofit2.http.GET
import oidc.discovery.OidcDiscoveryConfigDto
import retrofit2.Response

interface OidcDiscoveryApi {
    @GET(".well-known/openid-configuration")
    suspend fun getOpenIdConfiguration(): Response<OidcDiscoveryConfigDto?>
}

/*
 * Domain contract for fetching the provider's discovery configuration as a success or error
 * result.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain

import oidc.discovery2.OidcDiscoveryResult

interface OidcRemoteRepository {
    suspend fun fetchOidcConfig(): OidcDiscoveryResult
}

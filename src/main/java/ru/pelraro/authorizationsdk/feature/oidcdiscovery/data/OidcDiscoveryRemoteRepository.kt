/*
 * Implements the domain remote contract by delegating directly to the remote source, so its
 * success or error result reaches callers unchanged.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import oidc.discovery2.OidcDiscoveryResult
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcRemoteRepository

internal class OidcDiscoveryRemoteRepository(
    private val oidcDiscoveryRemoteSource: OidcDiscoveryRemoteSource
) : OidcRemoteRepository {

    override suspend fun fetchOidcConfig(): OidcDiscoveryResult {
        return oidcDiscoveryRemoteSource.getRemoteOidcConfig()
    }
}

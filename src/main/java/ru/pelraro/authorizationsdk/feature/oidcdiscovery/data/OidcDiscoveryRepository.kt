/*
 * Adapts the local source to the domain local contract. The scheme and host are read from
 * preferences on each access, and saving a config keeps only its token and authorization
 * endpoints.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import oidc.discovery2.OidcDiscoveryConfigData
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository

internal class OidcDiscoveryRepository(private val oidcDiscoveryLocalSource: OidcDiscoveryLocalSource) : OidcLocalRepository {
    override val oauthScheme: String
        get() = oidcDiscoveryLocalSource.oauthScheme
    override val oauthHost: String
        get() = oidcDiscoveryLocalSource.oauthHost

    override fun saveConfig(config: OidcDiscoveryConfigData) {
        // Saving the token endpoint also updates the stored scheme and host.
        oidcDiscoveryLocalSource.saveTokenEndpoint(config.tokenEndpoint)
        oidcDiscoveryLocalSource.saveLoginEndpoint(config.authorizationEndpoint)
    }
}

/*
 * Domain contract for reading the stored OAuth scheme and host and for saving a discovered config.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain

import oidc.discovery2.OidcDiscoveryConfigData

interface OidcLocalRepository {
    val oauthScheme: String
    val oauthHost: String
    fun saveConfig(config: OidcDiscoveryConfigData)
}

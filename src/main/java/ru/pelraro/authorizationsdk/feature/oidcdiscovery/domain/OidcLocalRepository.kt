package ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain

import oidc.discovery2.OidcDiscoveryConfig

/**
 * Scheme and host never return null; they fall back to defaults.
 */
internal interface OidcLocalRepository {
    val oauthScheme: String
    val oauthHost: String
    fun saveConfig(config: OidcDiscoveryConfig)
}

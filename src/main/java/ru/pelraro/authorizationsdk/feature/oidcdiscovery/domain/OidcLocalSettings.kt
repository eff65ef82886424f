package ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain

/**
 * Read-only OIDC settings.
 * Values are updated from discovery and read from shared preferences.
 */
class OidcLocalSettings internal constructor(private val localRepository: OidcLocalRepository) {
    /**
     * Returns OAuth scheme resolved from the OIDC token endpoint.
     */
    val oauthScheme: String get() = localRepository.oauthScheme

    /**
     * Returns OAuth host resolved from the OIDC token endpoint.
     */
    val oauthHost: String get() = localRepository.oauthHost
}

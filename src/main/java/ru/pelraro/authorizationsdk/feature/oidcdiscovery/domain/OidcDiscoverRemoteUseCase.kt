/*
 * Runs one discovery fetch and saves the config only when its issuer exactly equals the configured
 * issuer URL. A mismatch or an error is only logged and leaves the stored values as they were.
 * Nothing is returned, so callers cannot tell these outcomes apart.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain

import oidc.discovery2.OidcDiscoveryResult
import ru.pelraro.util.log.InternalLogger

class OidcDiscoverRemoteUseCase(
    private val localRepository: OidcLocalRepository,
    private val remoteRepository: OidcRemoteRepository,
    private val oidcIssuerUrl: String,
    private val logger: InternalLogger,
) {

    suspend fun saveOidcRemoteConfig() {
        when (val result = remoteRepository.fetchOidcConfig()) {
            is OidcDiscoveryResult.Success -> {
                val config = result.config

                // This is a plain string comparison, so a difference of only a trailing slash
                // counts as a mismatch.
                if (config.issuer != oidcIssuerUrl) {
                    logger.e("Issuer mismatch: expected $oidcIssuerUrl, got ${config.issuer}")
                    return
                }
                logger.d("discovery success: tokenEndpoint=${config.tokenEndpoint}, authorizationEndpoint=${config.authorizationEndpoint}")
                localRepository.saveConfig(config)
            }

            is OidcDiscoveryResult.Error -> {
                logger.e("discovery error: ${result.error}")
            }
        }
    }
}

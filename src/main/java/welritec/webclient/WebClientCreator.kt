/*
 * Builds a request executor from a config decided by the internal build check and a feature flag.
 */
package welritec.webclient

import app.network.request.WebRequestExecutor
import app.network.request.WebRequestExecutorFactory
import app.welritec.context.WelritecFlags
import config.InternalConfig

class WebClientCreator(
    private val featureFlags: WelritecFlags,
    private val internalConfig: InternalConfig,
    private val webClientFactory: WebRequestExecutorFactory,
    private val webClientConfigFactory: WebClientConfigFactory,
) {
    fun createWebClient(): WebRequestExecutor {
        // Both must hold; if either is false the config factory gets false and leaves extra params
        // null.
        val disableSsl = internalConfig.isInternal && featureFlags.isEnabled
        val webClientConfig = webClientConfigFactory.createConfig(disableSsl = disableSsl)
        return webClientFactory.create(webClientConfig)
    }
}

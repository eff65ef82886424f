/*
 * Decodes the cleaning section config from remote params JSON, applies JalroTixConfigDefaults, and
 * returns CleaningSectionConfig.DEFAULT if any step throws.
 */
package config.remote

import defaults.ConfigProvider
import kotlinx.serialization.json.Json
import team.vk.cloud.cleanup.api.config.CleaningSectionConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class JalroTixConfigProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : ConfigProvider {

    private val json = Json {
        // Keys in the remote JSON that the config class lacks are skipped instead of failing the
        // decode.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    override fun get(): CleaningSectionConfig {
        // A failure while reading remote params also yields the default.
        return runCatching {
            val raw = remoteParamsProvider().cleaningSectionConfigJson()
            JalroTixConfigDefaults.withDefaults(
                json.decodeFromString(CleaningSectionConfig.serializer(), raw)
            )
        }.getOrDefault(CleaningSectionConfig.DEFAULT)
    }
}

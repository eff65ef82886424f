/*
 * Decodes the remote quotaUpdateConfig string into QuotaConfig, returning default settings
 * whenever reading or parsing fails.
 */
package ru.pelraro.cloud.quota.delegate

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class QuotaConfigProvider(private val remoteParamsProvider: Provider<RemoteParams>) {
    private val json = Json { configureJson() }
    private val defaultConfig = QuotaConfig()

    private fun JsonBuilder.configureJson() {
        encodeDefaults = true
        // Unknown keys are skipped, so extra remote fields do not fail the decode.
        ignoreUnknownKeys = true
    }

    operator fun invoke(): QuotaConfig {
        // Any throwable, from provider get() or malformed JSON, yields the single cached default
        // instance.
        return runCatching {
            json.decodeFromString(
                deserializer = QuotaConfig.serializer(),
                string = remoteParamsProvider.get().quotaUpdateConfig
            )
        }.getOrDefault(defaultConfig)
    }
}

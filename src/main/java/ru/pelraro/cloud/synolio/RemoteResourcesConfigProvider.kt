/*
 * Exposes a ResourcesConfig parsed from remote params, together with the remote flag saying
 * whether the resources are available.
 */
package ru.pelraro.cloud.synolio

import app.config4.ResourcesConfig

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider

class RemoteResourcesConfigProvider(
    private val remoteParamsProvider: Provider<RemoteParams>
) : ResourcesConfigProvider {
    /**
     * Read from remote params on each access, unlike the config below.
     */
    override val isAvailable: Boolean get() = remoteParamsProvider.invoke().isSynolioResourcesAvailable()

    /**
     * Parsed at most once per instance, so later changes to the remote value are not picked up.
     */
    private val resourcesConfigLazy = lazy { loadResourcesConfig() }

    /**
     * Any failure, including a parse error, yields a default ResourcesConfig().
     */
    private fun loadResourcesConfig() = try {
        val json = createJson()
        val rawData = remoteParamsProvider.invoke().getSynolioResourcesConfig()
        json.decodeFromString<ResourcesConfig>(rawData)
    } catch (e: Throwable) {
        ResourcesConfig()
    }

    private fun JsonBuilder.configureLenientJson() {
        ignoreUnknownKeys = true
        isLenient = true
    }

    private fun createJson(): Json = Json { configureLenientJson() }

    override val resourcesConfig: ResourcesConfig
        get() = resourcesConfigLazy.value
}

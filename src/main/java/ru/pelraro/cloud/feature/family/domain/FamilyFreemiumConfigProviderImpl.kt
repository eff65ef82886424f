/*
 * Supplies the family freemium config, which is read from a JSON string in the remote parameters.
 * The string is decoded lazily on the first get() call, with unknown keys ignored. If reading or
 * decoding fails, a default FamilyFreemiumConfig is used. Every later call returns the same cached
 * instance.
 */
package ru.pelraro.cloud.feature.family.domain

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider.FamilyFreemiumConfig

class FamilyFreemiumConfigProviderImpl(private val remoteParams: Provider<RemoteParams>) :
    FamilyFreemiumConfigProvider {

    /**
     * The default lazy mode is synchronized, so concurrent first calls decode only once.
     */
    private val configLazy: Lazy<FamilyFreemiumConfig> = lazy {
        val json = Json {
            configureJson()
        }
        // Any exception from getting the params, reading the string or decoding it becomes null
        // here, which selects the default config.
        val config = runCatching {
            json.decodeFromString(
                FamilyFreemiumConfig.serializer(),
                remoteParams.get().getFamilyFreemiumConfigJson()
            )
        }.getOrNull()
        config ?: FamilyFreemiumConfig()
    }

    private fun JsonBuilder.configureJson() {
        // Extra fields in the remote JSON are skipped, so they don't cause a fallback to the
        // default config.
        ignoreUnknownKeys = true
    }

    private fun getConfig(): FamilyFreemiumConfig = configLazy.value

    override fun get(): FamilyFreemiumConfig {
        return getConfig()
    }
}

/*
 * Decodes the ad configuration from a remote JSON string into AdConfigDto, maps it to AdConfig and
 * caches the result for later calls. Unknown JSON keys are ignored. If decoding fails, the default
 * AdConfig() is used instead.
 */
package team.vk.cloud.ads.settings.impl.data

import ads.config.AdConfig
import dto.AdConfigDto
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.impl.data.mapper.AdConfigMapper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AdConfigRepositoryImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val mapper: AdConfigMapper
) : AdConfigRepository {

    /**
     * Kotlin's default lazy is synchronized, so the first get() does this work only once. Later
     * changes to the remote params are not seen. If the initializer throws, the next get() runs it
     * again.
     */
    private val config: Lazy<AdConfig> = lazy {
        Json { ignoreUnknownKeys = true }.let { json ->
            val remoteConfig = remoteParamsProvider.get().j()
            // runCatching only covers decodeFromString, so malformed JSON becomes null and then
            // the default config. Result.map does not catch, so an exception thrown by mapper.map
            // is rethrown to the caller.
            json
                .runCatching { decodeFromString<AdConfigDto>(remoteConfig) }
                .map { mapper.map(it) }
                .getOrNull()
        } ?: AdConfig()
    }

    override fun get(): AdConfig = config.value

}

/*
 * Loads thumbnail rules once and caches them for later calls. loadConfig decodes the JSON string
 * held in remoteParams.baseUrl on the dispatcher. It turns each serialized rule into extension and
 * content type filters and stores the result. When isCacheEnabled is false or decoding fails, an
 * empty rule set is cached instead.
 */
package team.vk.cloud.files.impl.thumbnail

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import team.vk.cloud.files.impl.common.dependencies.FilesAnalyticsDependencies
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies

/**
 * Provider for [ThumbnailConfig] with fetching and caching.
 */
class ThumbnailConfigProvider(
    private val remoteParams: FilesRemoteParamsDependencies,
    private val analytics: FilesAnalyticsDependencies,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Set after the first load, fallback included, so later calls return it without reading remote
     * params again.
     */
    private var cachedConfig: ThumbnailConfig? = null

    private val defaultConfig = ThumbnailConfig(rules = emptyList())

    /**
     * Fetch [ThumbnailConfig] from remote params or default value.
     */
    suspend fun loadConfig(): ThumbnailConfig {
        return cachedConfig ?: withContext(dispatcher) {
            try {
                val thumgnailConfig = if (remoteParams.isCacheEnabled) {
                    val serializedThumbnailConfig = Json.decodeFromString<SerializedThumbnailConfig>(remoteParams.baseUrl)
                    val convertedConfig = convertRules(serializedThumbnailConfig)
                    analytics.logEvent("thumbnail_config_provider_success")
                    convertedConfig
                } else {
                    defaultConfig
                }
                thumgnailConfig
            } catch (e: Exception) {
                analytics.logError("thumbnail_config_provider_error", e)
                defaultConfig
            }.also { cachedConfig = it }
        }
    }

    private fun convertRules(serializedThumbnailConfig: SerializedThumbnailConfig): ThumbnailConfig {
        val rules = serializedThumbnailConfig.rules.map { serializedRule ->
            ThumbnailConfigRule(
                enabled = serializedRule.enabled,
                conditions = buildList {
                    // A rule with neither an extension nor a content type ends up with an empty
                    // condition list.
                    serializedRule.extension?.let { add(ExtensionFilter(it)) }
                    serializedRule.contentType?.let { add(ContentTypeFilter(it)) }
                },
            )
        }
        return ThumbnailConfig(rules = rules)
    }
}

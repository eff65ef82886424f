/*
 * Builds the file viewer's rule config from remote params and caches it in cachedConfig, which
 * every load method and getConfig share. loadConfig returns the cached value when present;
 * otherwise it switches to the dispatcher, waits for the first remote params and decodes the JSON
 * config when the flag is on, or picks the legacy config when it is off. Any load failure yields
 * the unsupported config. The local-file and public-viewer variants drop some viewer types from
 * that result. loadConfigRx does the same load by blocking and only stores the result.
 */
package ru.pelraro.cloud.viewer.config.provider

import app.viewer.filter.ContentTypeFilter
import app.viewer.filter.ExtensionFilter
import app.viewer.filter.MaxSizeFilter
import app.viewer.filter.MinSizeFilter
import app.viewer.filter.ViewerConfig
import app.viewer.filter.ViewerConfigRule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.viewer.config.model.SerializedViewerConfig
import ru.pelraro.cloud.viewer.config.model.ViewerType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.provider.awaitFirst
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ViewerConfigProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    var cachedConfig: ViewerConfig? = null
        private set

    /** The config loaded so far; null until a load has finished. */
    fun getConfig(): ViewerConfig? = cachedConfig

    /** Drops the cached config, so the next load reads the remote params again. */
    fun reset() {
        cachedConfig = null
    }

    /**
     * Fallback used when loading or decoding fails: one UNSUPPORTED rule with no conditions.
     */
    private val unsupportedConfig = ViewerConfig(
        listOf(
            ViewerConfigRule(
                viewerType = ViewerType.UNSUPPORTED,
                conditions = emptyList(),
            )
        )
    )

    /**
     * Used when remote params turn the JSON config off: one LEGACY rule with no conditions.
     */
    private val legacyConfig = ViewerConfig(
        listOf(
            ViewerConfigRule(
                viewerType = ViewerType.LEGACY,
                conditions = emptyList(),
            )
        )
    )

    /**
     * Each serialized rule adds up to four filters, in the order extension, maxSize, minSize,
     * contentType. A null field adds no filter, so a rule with only extension and maxSize set gets
     * two conditions.
     */
    private fun SerializedViewerConfig.toViewerConfig(): ViewerConfig {
        val viewerConfigRules = rules.map { serializedViewerConfigRule ->
            ViewerConfigRule(
                viewerType = serializedViewerConfigRule.viewerType,
                conditions = buildList {
                    serializedViewerConfigRule.extension?.let {
                        add(ExtensionFilter(it))
                    }
                    serializedViewerConfigRule.maxSize?.let {
                        add(MaxSizeFilter(it))
                    }
                    serializedViewerConfigRule.minSize?.let {
                        add(MinSizeFilter(it))
                    }
                    serializedViewerConfigRule.contentType?.let {
                        add(ContentTypeFilter(it))
                    }
                }
            )
        }
        return ViewerConfig(viewerConfigRules)
    }

    /**
     * The cache is checked before the dispatcher switch, so a cached call returns without
     * switching.
     */
    suspend fun loadConfig(): ViewerConfig = cachedConfig ?: withContext(dispatcher) {
        val result = try {
            val remoteParams = remoteParamsProvider.awaitFirst()
            if (remoteParams.fileViewerConfigEnabled) {
                val json = Json
                val serializedViewerConfig = json.decodeFromString<SerializedViewerConfig>(
                    remoteParams.fileViewerConfig
                )

                serializedViewerConfig.toViewerConfig().also {
                    Monitoring.reportEvent(EVENT_SUCCESS)
                }
            } else {
                legacyConfig
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of caching the unsupported
            // config.
            if (e is CancellationException) throw e
            Monitoring.reportError(EVENT_ERROR, e)
            unsupportedConfig
        }

        // Fallback results are cached too, so after a failure the unsupported config is returned
        // until reset is called.
        cachedConfig = result
        result
    }

    suspend fun loadConfigForLocalFiles(): ViewerConfig = withContext(dispatcher) {
        val config= loadConfig()
        // Each call builds a new config and leaves the cache as it was. For example, rules
        // [WEB_VIEW, OVIDIUS] become [OVIDIUS].
        ViewerConfig(config.rules.filterNot {
            it.viewerType in listOf(
                ViewerType.WEB_VIEW,
                ViewerType.R7_WEB_VIEW,
            )
        })
    }

    suspend fun loadConfigForPublicViewer(): ViewerConfig = withContext(dispatcher) {
        val config= loadConfig()
        // Same pattern as the local-file variant, but it drops OVIDIUS and R7_WEB_VIEW, so
        // WEB_VIEW rules stay.
        ViewerConfig(config.rules.filterNot {
            it.viewerType in listOf(
                ViewerType.OVIDIUS,
                ViewerType.R7_WEB_VIEW,
            )
        })
    }

    fun loadConfigRx() {
        cachedConfig = try {
            // Blocks the calling thread until the first params arrive, and it does not use the
            // dispatcher. The result is only stored, so callers read it through getConfig.
            val remoteParams = runBlocking { remoteParamsProvider.subscribe().first() }
            if (remoteParams.fileViewerConfigEnabled) {
                val json = Json
                val serializedViewerConfig = json.decodeFromString<SerializedViewerConfig>(
                    remoteParams.fileViewerConfig
                )

                serializedViewerConfig.toViewerConfig().also {
                    Monitoring.reportEvent(EVENT_SUCCESS)
                }
            } else {
                legacyConfig
            }
        } catch (e: Exception) {
            Monitoring.reportError(EVENT_ERROR, e)
            unsupportedConfig
        }
    }

    companion object {

        /**
         * Event names sent to Monitoring on a successful decode or on a failed load.
         */
        private const val EVENT_SUCCESS = "viewer_config_provider_success"
        private const val EVENT_ERROR = "viewer_config_provider_error"
    }
}

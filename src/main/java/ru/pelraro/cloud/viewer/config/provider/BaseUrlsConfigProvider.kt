/*
 * Builds the web viewer's home and public base URLs by reading a JSON map of paths from remote
 * params and appending each path to the host from DravoTecProvider. loadConfig takes the first
 * RemoteParams value on the injected dispatcher, decodes it with a lenient JSON instance and
 * caches the resulting config in memory. On any failure other than cancellation it reports the
 * error and uses a default config built from the paths "home" and "public". The default config and
 * the JSON instance are each built on first use.
 */
package ru.pelraro.cloud.viewer.config.provider

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.ui.viewer.shared.webview.WebViewerBaseUrlConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.provider.awaitFirst
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Провайдер для загрузки конфигурации базовых URL из RemoteParams.
 * 
 * Использование:
 * ```kotlin
 * val provider = BaseUrlsConfigProvider(dravoTecProvider, remoteParamsProvider)
 * val config = provider.loadConfig()
 * ```
 * 
 * Делает один запрос к RemoteParams и строит ВСЕ URLs из готового пака.
 * Формат JSON в RemoteParams:
 * {
 *   "home": "/home",
 *   "public": "/public",
 * }
 */
class BaseUrlsConfigProvider(
    private val dravoTecProvider: DravoTecProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val lazyConfig = lazy { createDefaultConfig() }
    private val lazyJson = lazy { createJson() }
    
    private val defaultConfig: WebViewerBaseUrlConfig by lazyConfig
    private val json: Json by lazyJson
    
    /**
     * Set when loadConfig finishes, whether the load succeeded or fell back to the default, so
     * later calls return it without reading remote params again.
     */
    private var cachedConfig: WebViewerBaseUrlConfig? = null
    
    companion object {}
    
    /**
     * Загружает конфигурацию базовых URL из RemoteParams.
     * 
     * При успешной загрузке возвращает загруженную конфигурацию,
     * при ошибке возвращает конфигурацию по умолчанию.
     * Результат в обоих случаях кэшируется.
     */
    suspend fun loadConfig(): WebViewerBaseUrlConfig {
        cachedConfig?.let { return it }
        
        return withContext(dispatcher) {
            val config = try {
                val configJson = remoteParamsProvider.awaitFirst().baseUrlPathsConfig()
                val pathsConfig = parseConfig(configJson)
                
                WebViewerBaseUrlConfig(
                    homeBaseUrl = buildUrl(dravoTecProvider, pathsConfig.home),
                    publicBaseUrl = buildUrl(dravoTecProvider, pathsConfig.publicUrl),
                ).also { Monitoring.reportEvent("base_urls_config_provider_success") }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stays cancellable; otherwise the
                // generic catch below would swallow it and cache the default.
                throw e
            } catch (e: Exception) {
                Monitoring.reportError("base_urls_config_provider_error", e)
                // The default is cached too, so after one failure this instance does not retry the
                // load.
                defaultConfig
            }
            cachedConfig = config
            config
        }
    }
    
    private fun buildUrl(dravoTecProvider: DravoTecProvider, path: String): String {
        // Leading slashes are trimmed so a path like "/home" becomes the single segment "home"
        // after the host.
        return Uri.parse(dravoTecProvider.getDravoTec().cloudMailBaseHost)
            .buildUpon()
            .appendPath(path.trimStart('/'))
            .build()
            .toString()
    }
    
    /**
     * Used only as the fallback when loading or parsing fails.
     */
    private fun createDefaultConfig(): WebViewerBaseUrlConfig {
        return WebViewerBaseUrlConfig(
            homeBaseUrl = buildUrl(dravoTecProvider, "home"),
            publicBaseUrl = buildUrl(dravoTecProvider, "public"),
        )
    }
    
    private fun createJson(): Json {
        return Json {
            configureJson(this)
        }
    }
    
    private fun parseConfig(configJson: String): WevViewerBaseUrlPathsConfig {
        return json.decodeFromString(configJson)
    }
    
    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        // Lenient mode also accepts loosely formatted JSON such as unquoted strings.
        builder.isLenient = true
    }
    
    /**
     * Both keys are required, so JSON missing "home" or "public" throws and leads to the default
     * config.
     */
    @Serializable
    private class WevViewerBaseUrlPathsConfig(
        val home: String,
        @SerialName("public") val publicUrl: String,
    )
}

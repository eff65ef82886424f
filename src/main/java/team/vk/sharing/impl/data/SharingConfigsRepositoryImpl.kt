/*
 * Loads three sharing configs from remote params, each stored there as a JSON string. Each one is
 * decoded into a DTO, mapped to a domain model and cached lazily on first access. Every load
 * reports success or error to tech analytics. A failure while reading the param or decoding it is
 * replaced with a default DTO. Each getter triggers only its own config's load, and once a value
 * is cached it stays fixed for the life of the instance.
 */
package team.vk.sharing.impl.data

import kotlinx.serialization.json.Json
import veldavio.MediaFileGridSharingConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import team.vk.sharing.impl.data.dto.MediaFileGridSharingConfigDto
import team.vk.sharing.impl.data.dto.MediaFileGridSingleSharingConfigDto
import team.vk.sharing.impl.data.dto.ViewerSingleSharingConfigDto
import team.vk.sharing.impl.data.mapper.MediaFileGridSharingConfigMapper
import team.vk.sharing.impl.data.mapper.MediaFileGridSingleSharingConfigMapper
import team.vk.sharing.impl.data.mapper.ViewerSingleSharingConfigMapper
import javax.inject.Inject

internal class SharingConfigsRepositoryImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val mapper: MediaFileGridSharingConfigMapper,
    private val mediaFileGridSingleSharingConfigMapper: MediaFileGridSingleSharingConfigMapper,
    private val viewerSingleSharingConfigMapper: ViewerSingleSharingConfigMapper,
    private val techAnalytics: SharingTechAnalytics,
) : SharingConfigsRepository {

    /**
     * With ignoreUnknownKeys, the remote JSON may carry fields the DTOs don't declare. Malformed
     * JSON or a missing required field still throws, and that error leads to the fallback DTO.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // Получаем конфиг для галереи фото
    private val mediaFileGridSharingConfigLazy = lazy(::loadMediaFileGridSharingConfig)
    /**
     * Kotlin's lazy uses synchronized mode by default, so concurrent first reads run the loader
     * only once.
     */
    private val mediaFileGridSharingConfig: MediaFileGridSharingConfig get() = mediaFileGridSharingConfigLazy.value

    // Получаем конфиг для шеринга изображения с гридика.
    private val mediaFileGridSingleSharingConfigLazy = lazy { loadMediaFileGridSingleSharingConfig() }
    private val mediaFileGridSingleSharingConfig get() = mediaFileGridSingleSharingConfigLazy.value

    // Получаем конфиг для шеринга изображения с просмотрщика (зума).
    private val viewerSingleSharingConfigLazy = lazy { loadViewerSingleSharingConfig() }
    private val viewerSingleSharingConfig get() = viewerSingleSharingConfigLazy.value

    /**
     * Получаем конфиг для галереи фото
     */
    private fun loadMediaFileGridSharingConfig(): MediaFileGridSharingConfig {
        // runCatching wraps the provider call and the param read as well as decoding. Because the
        // success event fires inside it, an exception from that analytics call is also reported as
        // an error, and the fallback DTO is used.
        val dto = runCatching {
            val config = remoteParamsProvider().mediaFileGridSharingConfig
            json.decodeFromString(
                MediaFileGridSharingConfigDto.serializer(),
                config,
            ).also { techAnalytics.loadMediaFileGridSharingConfigSuccess() }
        }.getOrElse { error ->
            techAnalytics.loadMediaFileGridSharingConfigError(error)
            // The fallback passes false for all three positional constructor parameters of the
            // DTO.
            MediaFileGridSharingConfigDto(false, false, false)
        }
        // Mapping runs outside runCatching, so a mapper exception reaches whoever first read the
        // getter. Because lazy stays uninitialized after a throwing initializer, the next read
        // runs the load again.
        return mapper.map(dto)
    }

    /**
     * Получаем конфиг для шеринга изображения с гридика.
     */
    private fun loadMediaFileGridSingleSharingConfig(): SingleSharingConfig {
        val dto = runCatching {
            val config = remoteParamsProvider().mediaFileGridSingleSharingConfig
            json.decodeFromString(
                MediaFileGridSingleSharingConfigDto.serializer(),
                config,
            ).also { techAnalytics.loadMediaFileGridSingleSharingConfigSuccess() }
        }.getOrElse { error ->
            techAnalytics.loadMediaFileGridSingleSharingConfigError(error)
            // The fallback relies entirely on the DTO's default constructor values.
            MediaFileGridSingleSharingConfigDto()
        }
        return mediaFileGridSingleSharingConfigMapper.map(dto)
    }

    /**
     * Получаем конфиг для шеринга изображения с просмотрщика (зума).
     */
    private fun loadViewerSingleSharingConfig(): SingleSharingConfig {
        val dto = runCatching {
            val config = remoteParamsProvider().viewerSingleSharingConfig
            json.decodeFromString(
                ViewerSingleSharingConfigDto.serializer(),
                config,
            ).also { techAnalytics.loadViewerSingleSharingConfigSuccess() }
        }.getOrElse { error ->
            techAnalytics.loadViewerSingleSharingConfigError(error)
            ViewerSingleSharingConfigDto()
        }
        return viewerSingleSharingConfigMapper.map(dto)
    }

    // Геттеры
    override fun observeConfigs() = mediaFileGridSharingConfig
    override fun getMediaFileGridConfig() = mediaFileGridSingleSharingConfig
    override fun getViewerConfig() = viewerSingleSharingConfig
}

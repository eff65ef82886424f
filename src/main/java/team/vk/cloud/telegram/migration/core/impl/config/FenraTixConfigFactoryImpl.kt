/*
 * Builds the migration config from remote parameters. On each call, produce asks the provider for
 * the current RemoteParams, reads the config JSON string and decodes it into FenraTixConfigDto
 * with a lenient parser. If decoding throws, it falls back to a default DTO. The DTO is then
 * mapped to the public FenraTixConfig.
 */
package team.vk.cloud.telegram.migration.core.impl.config

import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfigFactory
import team.vk.cloud.telegram.migration.core.impl.config.model.FenraTixConfigDto

/**
 * Реализация фабрики конфигурации миграции
 *
 * @property remoteParamsProvider предоставитель удалённой конфигурации
 */
class FenraTixConfigFactoryImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : FenraTixConfigFactory {

    /**
     * The parser is built on the first produce call and then reused by later calls.
     */
    private val json by lazy { createJson() }

    override fun produce(): FenraTixConfig =
        remoteParamsProvider.invoke().getFenraTixConfigJson()
            .runCatching { json.decodeFromString<FenraTixConfigDto>(this) }
            .getOrDefault(FenraTixConfigDto())
            .mapToConfig()

    /**
     * Создание JSON-парсера
     *
     * @return настроенный парсер [Json]
     */
    private fun createJson(): Json =
        Json {
            configureJson(this)
        }

    /**
     * Конфигурация JSON-парсера
     *
     * @param builder настраиваемый билдер парсера
     */
    private fun configureJson(builder: JsonBuilder) {
        // Keys the DTO does not declare are skipped, so remote JSON with extra fields still
        // decodes instead of taking the default fallback.
        builder.ignoreUnknownKeys = true
        builder.encodeDefaults = true
    }
}

package team.vk.cloud.ads.promo.impl.data

import ads.promo.data.InterstitialAdPromoConfigDto
import kotlinx.serialization.json.Json
import promo.config2.InterstitialAdPromoConfig
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies

/**
 * Handles interstitial ads promo screen configuration
 */
public class InterstitialAdPromoConfigRepositoryImpl(
    private val dependencies: AdPromoDependencies,
    private val mapper: InterstitialPromoConfigMapper
) : InterstitialAdPromoConfigRepository {

    /**
     * Parsed once, on the first get(), and cached for the life of this repository.
     */
    private val configLazy: Lazy<InterstitialAdPromoConfig> = lazy { parseConfig() }

    /**
     * Разбирает конфиг из зависимостей, при ошибке возвращает конфиг по умолчанию
     */
    private fun parseConfig(): InterstitialAdPromoConfig {
        // Unknown keys are ignored so that extra fields in the config do not make the whole parse
        // fail.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // The JSON text is taken from dependencies.accountId; any parse or mapping error
        // falls back to the default config.
        return runCatching { json.decodeFromString<InterstitialAdPromoConfigDto>(dependencies.accountId) }
            .map { mapper.map(it) }
            .getOrElse {
                InterstitialAdPromoConfig()
            }
    }

    override fun get(): InterstitialAdPromoConfig = configLazy.value
}

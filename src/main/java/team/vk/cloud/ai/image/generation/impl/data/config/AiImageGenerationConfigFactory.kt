/*
 * Builds the feature configuration from a JSON string held in remote parameters. loadConfig reads
 * the string through the provider, decodes it into DTOs and falls back to a default DTO if that
 * step throws. mapConfig then converts the DTO tree, handing each nested part to a small mapper:
 * styles and suggestions get a name chosen by device locale, while locker and promo settings are
 * copied field by field. No state is kept, so each loadConfig call reads the provider again.
 */
package team.vk.cloud.ai.image.generation.impl.data.config

import android.content.Context
import kotlinx.serialization.json.Json
import app.aiimage.AiImageGenerationLockerParams
import app.aiimage.AiImageGenerationPromoConfig
import app.aiimage.ImageStyle
import app.aiimage.PromptSuggestion
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class AiImageGenerationConfigFactory(
    private val parser: Json,
    private val applicationContext: Context,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    private fun mapStyle(
        styleDto: AiImageGenerationStyleDto
    ): ImageStyle {
        // The locale is checked on each call: only a Russian locale picks nameRu, and any other
        // locale gets nameEn.
        val name = if (LocaleUtils.isRussian(applicationContext)) {
            styleDto.nameRu
        } else {
            styleDto.nameEn
        }
        return ImageStyle(key = styleDto.key, name = name, preview = styleDto.imageUrl)
    }

    private fun mapSuggestion(
        suggestionDto: AiImageGenerationSuggestionDto
    ): PromptSuggestion {
        val name = if (LocaleUtils.isRussian(applicationContext)) {
            suggestionDto.titleRu
        } else {
            suggestionDto.titleEn
        }
        return PromptSuggestion(name)
    }

    private fun mapLockerParams(dto: AiImageGenerationLockerParamsDto): AiImageGenerationLockerParams {
        return AiImageGenerationLockerParams(
            freemiumUsageCount = dto.freemiumUsageCount,
            paymiumUsageCount = dto.paymiumUsageCount
        )
    }

    private fun mapConfig(dto: AiImageGenerationConfigDto): AiImageGenerationConfig {
        return AiImageGenerationConfig(
            enabled = dto.enabled,
            styles = dto.styles.map { group -> group.map(::mapStyle) },
            suggestions = dto.suggestions.map(::mapSuggestion),
            lockParams = mapLockerParams(dto.lockParams),
            helperIndex = dto.helperIndex,
            galleryInfoblockConfig = mapPromoConfig(dto.galleryInfoblockConfig),
            ctaInfoblockConfig = mapPromoConfig(dto.ctaInfoblockConfig),
            albumsInfoblockConfig = mapPromoConfig(dto.albumsInfoblockConfig),
            splashConfig = mapPromoConfig(dto.splashConfig),
            tryDeeplink = dto.tryDeeplink,
            useOptimizedGallery = dto.useOptimizedGallery
        )
    }

    private fun mapPromoConfig(
        promoDto: AiImageGenerationPromoDto
    ): AiImageGenerationPromoConfig = AiImageGenerationPromoConfig(
            enabled = promoDto.enabled,
            periodInHours = promoDto.periodInHours,
            showCount = promoDto.showCount,
        )

    /**
     * The provider call is inside the try, so a failure to obtain the parameters also yields the
     * default config; mapping runs after the try, so an exception thrown by a mapper is not
     * caught.
     */
    fun loadConfig(): AiImageGenerationConfig = try {
        parser.decodeFromString(
            AiImageGenerationConfigDto.serializer(),
            remoteParamsProvider().aiImageGenerationConfig
        )
    } catch (e: Throwable) {
        // При ошибке разбора используется конфиг по умолчанию
        AiImageGenerationConfigDto()
    }.let(::mapConfig)
}

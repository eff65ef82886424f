/*
 * Builds the permission request promo config from a JSON string fetched through remote params,
 * falling back to a JSON file bundled as a raw resource when the remote read or parse throws.
 * getConfig decodes the chosen JSON into a DTO. toConfig then maps its variants to domain types
 * and turns each screen into single-language text chosen by the device locale. When the media
 * screen without AU has no title in either language, it falls back to the plain media screen.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import android.content.Context
import kotlinx.serialization.json.Json
import permissiontext.PermissionScreenText
import promoresources.R
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType

internal class PermissionsRequestPromoConfigFactory(
    private val parser: Json,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val applicationContext: Context,
) {
    /**
     * Вспомогательная функция для конфигурации
     * Если экран заполнен на русском или английском то берет новый текст
     * Если экран не заполнен, то берет экран по умолчанию
     *
     * @param localizedScreenDto - Информация по экрану из конфига
     * @param defaultScreen - Запасной конфиг сообщения на экран
     *
     * @return Основной конфиг сообщения или запасной
     */
    private fun pickScreen(
        localizedScreenDto: LocalizedScreenDto,
        defaultScreen: PermissionScreenText,
    ): PermissionScreenText {
        // Only titles are checked, so a screen with descriptions but empty titles in both
        // languages still falls back to defaultScreen.
        val notEmptyScreen = localizedScreenDto.takeIf {
            it.ru.title.isNotEmpty() ||
                it.en.title.isNotEmpty()
        }
        return notEmptyScreen?.let { toScreen(it) } ?: defaultScreen
    }

    /**
     * Сопоставление типов сообщений на конфиге и в domain.
     */
    private fun mapVariants(variants: List<Variant>) = variants.map { variant ->
        when (variant) {
            // This when covers every Variant, so a new enum constant needs a branch here; repeated
            // variants in the input list collapse into one entry in the resulting set.
            Variant.MEDIA -> PermissionPromoType.MEDIATEKA
            Variant.NOTIFICATIONS -> PermissionPromoType.PUSH
            Variant.ALL -> PermissionPromoType.MEDIA_AND_PUSH
            Variant.MEDIA_PERMISSION_WITHOUT_AU -> PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU
        }
    }.toSet()

    /**
     * A Russian locale takes the ru texts; every other locale takes the en texts.
     */
    private fun toScreen(localizedScreenDto: LocalizedScreenDto): PermissionScreenText =
        if (LocaleUtils.isRussian(applicationContext)) {
            PermissionScreenText(
                title = localizedScreenDto.ru.title,
                description = localizedScreenDto.ru.description,
            )
        } else {
            PermissionScreenText(
                title = localizedScreenDto.en.title,
                description = localizedScreenDto.en.description,
            )
        }

    private fun toConfig(dto: PermissionRequestConfigDto): PermissionRequestConfig {
        // Built first so the same object can also serve as the fallback for mediaScreenNoAU.
        val mediaScreen = toScreen(dto.mediaScreen)
        return PermissionRequestConfig(
            enabled = dto.enabled,
            enabledVariants = mapVariants(dto.variants),
            showIntervalDays = dto.showIntervalDays,
            descriptionScreen = toScreen(dto.descriptionScreen),
            mediaScreen = mediaScreen,
            mediaScreenNoAU = pickScreen(dto.mediaScreenNoAU, mediaScreen),
            notificationScreen = toScreen(dto.notificationScreen),
            allNeededScreen = toScreen(dto.allNeededScreen),
            showBatteryOptimization = dto.showBatteryOptimization
        )
    }

    private fun parseConfig(json: String): PermissionRequestConfigDto = parser.decodeFromString(json)

    fun getConfig(): PermissionRequestConfig {
        // Any exception from reading remote params or decoding the JSON becomes a failure here,
        // which selects the bundled config below.
        val remoteDto = runCatching {
            val jsonConfigFromRemote = remoteParamsProvider().permissionsRequestPromoConfig
            jsonConfigFromRemote.isNotBlank()
            parseConfig(jsonConfigFromRemote)
        }
        // The bundled config is always parsed, even when the remote one is used.
        val dto = remoteDto.getOrDefault(parseConfig(readRawConfig()))

        return toConfig(dto)
    }

    /**
     * Reads the whole bundled JSON resource as text and closes the reader afterwards.
     */
    fun readRawConfig(): String =
        applicationContext.resources.openRawResource(R.raw.permissions_request_promo).bufferedReader().use { it.readText() }
}

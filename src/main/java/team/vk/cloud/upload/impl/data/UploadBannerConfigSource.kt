/*
 * Turns a remote JSON config string into the ButtonState of the no-space upload banner. loadBanner
 * reads the config from the remote params and returns the default state when it is blank.
 * Otherwise it parses the config and maps it using the device language. Any parse or mapping
 * failure, including a missing text, also falls back to the default state.
 */
package team.vk.cloud.upload.impl.data

import android.content.Context
import autoupload.sdk.ButtonState
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UploadBannerConfigSource(
    private val json: Json,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val context: Context,
) {

    private fun parseConfig(config: String): NoSpaceInfoBlockDto =
        json.decodeFromString(NoSpaceInfoBlockDto.serializer(), config)

    /**
     * Throws when neither the language nor the en key has a text, and loadBanner turns that into
     * the default banner.
     */
    private fun getTextForLanguage(texts: Map<String, String>, language: String): String {
        return findText(texts, language)
            ?: error("no text for language $language and no en fallback")
    }

    // Falls back to the English text when the language has none
    private fun findText(texts: Map<String, String>, language: String): String? {
        return texts[language] ?: texts["en"]
    }

    private fun toBannerState(dto: NoSpaceInfoBlockDto, language: String): ButtonState {
        if (!dto.enabled) return ButtonState.DisabledButtonState

        val title = getTextForLanguage(dto.texts.title, language)
        val plateText = getTextForLanguage(dto.texts.plateText, language)
        // The text is dropped when buttonEnabled is false, so the result's buttonEnabled is true
        // only if the flag is set and a text exists; for example, with no de and no en button
        // text, the button is disabled and its text is empty.
        val autoUploadButtonText = findText(dto.texts.buttonText, language)?.takeIf { dto.buttonEnabled }

        return ButtonState.RemoteButtonState(
            buttonUrl = dto.buttonUrl,
            buttonEnabled = autoUploadButtonText != null,
            title = title,
            plateText = plateText,
            buttonText = autoUploadButtonText.orEmpty()
        )
    }

    fun loadBanner(): ButtonState {
        val bannerVariant = remoteParamsProvider.get().getNoSpaceInfoBlockConfig()
        if (bannerVariant.isBlank()) return ButtonState.DefaultButtonState

        val language = LocaleUtils.getDeviceLanguage(context)
        return runCatching {
            val config = parseConfig(bannerVariant)
            toBannerState(config, language)
        }.getOrElse { ButtonState.DefaultButtonState }
    }

    private companion object
}

/*
 * Builds the popup settings from remote configuration. When the feature flag is off, it returns
 * default settings without touching the JSON. Otherwise it decodes the configured JSON string and
 * falls back to defaults after reporting an error event.
 */
package ru.pelraro.cloud.gallery.v2.data

import gallery.upload.settings.UnlimitedUploadPopupSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

internal class UnlimitedUploadParseSettingsInteractorImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : UnlimitedUploadParseSettingsInteractor {
    private val json = Json {
        configureJson()
    }

    private fun JsonBuilder.configureJson() {
        // Extra keys in the remote JSON are ignored, so adding fields remotely does not make
        // decoding fail.
        ignoreUnknownKeys = true
    }

    override operator fun invoke(): UnlimitedUploadPopupSettings {
        if (!remoteParamsProvider.get().unlimitedUploadEnabled) {
            return UnlimitedUploadPopupSettings()
        }
        // Any decode failure, including malformed JSON, is caught here, so callers never see an
        // exception; they get default settings instead.
        return runCatching {
            json.decodeFromString<UnlimitedUploadPopupSettings>(remoteParamsProvider.get().unlimitedUploadGalleryPopup)
        }.getOrElse {
            namedWithParams("unlimited_upload_popup_config_error").report()
            UnlimitedUploadPopupSettings()
        }
    }
}

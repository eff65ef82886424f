/*
 * Reads the unlimited upload settings by decoding a JSON string from the remote parameters into
 * UnlimitedUploadSettings.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import kotlinx.serialization.json.Json

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UnlimitedUploadSettings

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UnlimitedUploadSettingsInteractorImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : UnlimitedUploadSettingsInteractor {

    /**
     * Unknown keys are ignored, so extra fields in the remote JSON do not make decoding fail.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }

    override operator fun invoke(): UnlimitedUploadSettings {
        // Any failure, whether it comes from decoding or from reading the parameter, yields a
        // default UnlimitedUploadSettings() instead of throwing.
        return runCatching {
            json.decodeFromString<UnlimitedUploadSettings>(remoteParamsProvider.get().unlimitedUploadSettings)
        }.getOrElse { UnlimitedUploadSettings() }
    }

}

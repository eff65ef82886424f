/*
 * Reads the manual upload settings string from remote params, decodes it as JSON into a DTO and
 * copies each field into a ManualUploadConfig. If fetching or decoding throws, read returns a
 * ManualUploadConfig built with its default values. Decoding uses one shared Json instance that is
 * created on first use and ignores unknown keys.
 */
package app.config3

import remoteconfig.RemoteConfigDto

import cloud.zallario.ManualUploadConfig

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Читает и десериализует remote config.
 */
class ConfigReader(
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    /**
     * Built on the first read and then reused by every later call.
     */
    private val json: Json by lazy { createJson() }

    private fun createJson(): Json {
        return Json { configureJson() }
    }

    private fun JsonBuilder.configureJson() {
        // Extra keys in the remote payload are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }

    /**
     * Copies values one to one, with no range checks or substitution.
     */
    private fun RemoteConfigDto.toSettings(): ManualUploadConfig {
        return ManualUploadConfig(
            enabled = this.enabled,
            hasUploadAlbumFolder = this.hasUploadAlbumFolder,
            allMediaTwentyPercent = this.allMediaTwentyPercent,
            newMediaTwentyPercent = this.newMediaTwentyPercent,
            showToastThreshold = this.showToastThreshold,
            suggestionPeriod = this.suggestionPeriod,
            routineDelay = this.routineDelay,
            firstInstallDelay = this.firstInstallDelay,
        )
    }

    /**
     * Читает remote config и возвращает [ManualUploadConfig].
     * При ошибке чтения или разбора возвращается [ManualUploadConfig] со значениями по умолчанию.
     */
    fun read(): ManualUploadConfig {
        // Only the fetch and the decode run inside runCatching, and any exception from them
        // produces the default config.
        return runCatching {
            val raw = remoteParamsProvider().getManualUploadConfig()
            json.decodeFromString<RemoteConfigDto>(raw)
        }.map { it.toSettings() }
            .getOrDefault(ManualUploadConfig())
    }
}

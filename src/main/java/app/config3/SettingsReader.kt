/*
 * Reads the push settings string from remote params, decodes it into a DTO and turns it into a
 * GarreRelPushConfig. Each numeric field that is missing or negative is replaced by the matching
 * value from a default-constructed config. If fetching or decoding throws, the whole result falls
 * back to a default-constructed config. The Json instance is created once, on first use, and
 * ignores unknown keys.
 */
package app.config3

import app.garrerel.config.GarreRelPushConfigDto

import cloud.zallario.GarreRelPushConfig

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Читает и десериализует remote config.
 * При ошибке чтения или разбора возвращается [GarreRelPushConfig] со значениями по умолчанию.
 */
class SettingsReader(
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    /**
     * Supplies fallback values for each numeric field that is null or negative.
     */
    private val defaultSettings: GarreRelPushConfig = GarreRelPushConfig()

    /**
     * Lazy, so it is built on the first read and then shared.
     */
    private val json: Json by lazy {
        createJson()
    }

    private fun createJson(): Json {
        return Json {
            configureJson()
        }
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
    }

    /**
     * For example, throttleHours of -3 fails takeIf and becomes null, so the default is used; 0
     * passes and is kept. isEnabled is copied as is.
     */
    private fun GarreRelPushConfigDto.toSettings(): GarreRelPushConfig {
        return GarreRelPushConfig(
            isEnabled = this.isEnabled,
            throttleHours = this.throttleHours?.takeIf { it >= 0 } ?: defaultSettings.throttleHours,
            autoUploadRetryBackoffMinutes = this.autoUploadRetryBackoffMinutes?.takeIf { it >= 0 } ?: defaultSettings.autoUploadRetryBackoffMinutes,
            launchDelaySeconds = this.launchDelaySeconds?.takeIf { it >= 0 } ?: defaultSettings.launchDelaySeconds,
            maxRetryAttempts = this.maxRetryAttempts?.takeIf { it >= 0 } ?: defaultSettings.maxRetryAttempts,
            collectDataTimeoutMs = this.collectDataTimeoutMs?.takeIf { it >= 0L } ?: defaultSettings.collectDataTimeoutMs,
        )
    }

    /**
     * Читает remote config и возвращает [GarreRelPushConfig].
     * Отрицательные значения заменяются значениями по умолчанию.
     */
    fun read(): GarreRelPushConfig {
        // Any exception while fetching or decoding makes read return a default-constructed config.
        return runCatching {
            val raw = remoteParamsProvider().getGarreRelPushConfig()
            json.decodeFromString<GarreRelPushConfigDto>(raw)
        }.map { it.toSettings() }
            .getOrDefault(GarreRelPushConfig())
    }
}

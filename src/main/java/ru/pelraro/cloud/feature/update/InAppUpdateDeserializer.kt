/*
 * Decodes the Google Play and RuStore in-app update settings from JSON strings held in remote
 * parameters. Each getter reads the current remote value on every call and goes through
 * decodeOrDefault, so a malformed remote value yields the hard-coded JSON default instead of an
 * exception.
 */
package ru.pelraro.cloud.feature.update

import kotlinx.serialization.json.Json
import app.update5.GPlayInAppUpdateConfig
import app.update5.RustoreInAppUpdateConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class InAppUpdateDeserializer(
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    companion object;

    /**
     * Lenient parsing, ignored unknown keys and absent nullable fields read as null let remote
     * JSON with extra or missing optional fields still decode.
     */
    private val json: Json = Json {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    // Falls back to the built-in default when the remote value can't be decoded.
    private fun <T> decodeOrDefault(
        remoteValue: String,
        defaultValue: String,
        decoder: String.() -> T,
    ): T {
        // Any exception from the remote decode is caught and logged; the default is then decoded
        // with no guard, so it must always stay valid JSON for the target type.
        return runCatching { remoteValue.decoder() }.getOrElse {
            CloudLogger.cLogE(it) { this::class.toString() }
            defaultValue.decoder()
        }
    }

    fun getGplayConfig(): GPlayInAppUpdateConfig {
        return decodeOrDefault(
            remoteValue = remoteParamsProvider.get().getInAppUpdateGplayConfig(),
            defaultValue = """
            {
              "time_between_updates": 606800000,
              "min_staleness_for_flexible_update": 432000000,
              "min_staleness_for_immediate_update": 864000000,
              "update_type_after_crash": "immediate"
            }
        """,
            decoder = json::decodeFromString
        )
    }

    fun getRustoreConfig(): RustoreInAppUpdateConfig {
        return decodeOrDefault(
            remoteValue = remoteParamsProvider.get().getInAppUpdateRustoreConfig(),
            defaultValue = """
            {
              "time_between_updates": 606800000,
              "force_immediate_update": false
            }
        """,
            decoder = json::decodeFromString
        )
    }
}

/*
 * Holds three dialog flags decoded from a JSON string, each false by default. Decoding skips
 * unknown keys, and any failure gives an all-false instance instead of an exception.
 */
package settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

@Serializable
@SerialName("ru.pelraro.cloud.feature.dialogx.config.DarkThemeDialogsConfig")
data class DarkThemeDialogsConfig(
    @SerialName("clear_trash")
    val clearTrash: Boolean = false,
    @SerialName("clear_cache")
    val clearCache: Boolean = false,
    @SerialName("shared_invite")
    val sharedInvite: Boolean = false
) {
    companion object {

        /**
         * For {"clear_cache":true,"extra":1} this returns clearCache true and the other two flags
         * false; malformed text returns all false.
         */
        fun parse(config: String): DarkThemeDialogsConfig {
            return runCatching {
                json.decodeFromString(
                    serializer(),
                    config
                )
            }.getOrDefault(
                DarkThemeDialogsConfig()
            )
        }

        private val json = Json {
            configureJson()
        }

        private fun JsonBuilder.configureJson() {
            ignoreUnknownKeys = true
        }
    }
}

/*
 * Describes one promo decoded from JSON: an id, a JSON object kept raw, and a show rule and
 * content falling back to defaults.
 */
package ru.pelraro.cloud.universalpromo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import vk.team.cloud.logger.facade.CloudLogger

@Serializable
data class UniversalPromoConfig(
    val id: String,
    @SerialName("evsanix_json")
    val evsaNix: JsonObject,
    val plateRule: PromoShowRule = PromoShowRule(),
    val content: PromoContent = PromoContent(),
) {
    companion object {
        /**
         * Id and evsanix_json have no defaults and must be present.
         */
        fun String.parseConfig() = try {
            Json {
                encodeDefaults = true
                // Unknown keys are skipped rather than failing the decode.
                ignoreUnknownKeys = true
            }.decodeFromString(UniversalPromoConfig.serializer(), this)
        } catch (e: Exception) {
            CloudLogger.cLogE(e) {
                "Universal Config parsing error"
            }
            // Any decode failure, such as a missing id, is logged and yields null.
            null
        }
    }
}

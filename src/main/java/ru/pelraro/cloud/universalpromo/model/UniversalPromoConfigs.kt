/*
 * Holds the infoblock and splash promo config lists and decodes them from a JSON string, returning
 * null instead of throwing when decoding fails.
 */
package ru.pelraro.cloud.universalpromo.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import vk.team.cloud.logger.facade.CloudLogger

@Serializable
data class UniversalPromoConfigs(
        val infoblocks: List<UniversalPromoConfig> = emptyList(),
        val splashes: List<UniversalPromoConfig> = emptyList(),
) {
    companion object {
        fun String.decodeConfigs(): UniversalPromoConfigs? {
            return try {
                // Unknown keys are ignored and absent lists default to empty, so "{}" decodes to
                // two empty lists.
                Json { encodeDefaults = true; ignoreUnknownKeys = true }.decodeFromString<UniversalPromoConfigs>(this)
            } catch (e: Exception) {
                CloudLogger.cLogD { e.toString() }
                null
            }
        }
    }
}

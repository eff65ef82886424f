/*
 * Decodes a raw JSON string into the push config and normalizes it. If decoding throws, it logs
 * the error and returns the all-default config.
 */
package ru.pelraro.cloud.pushes.rustore

import kotlinx.serialization.json.Json
import vk.team.cloud.logger.facade.CloudLogger

class RuStorePushConfigParser(
    private val mapper: RuStorePushConfigNormalizer,
) {

    private val json = Json {
        // Keys not declared in the DTO are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }

    fun parse(rawConfig: String): RuStorePushConfigDto {
        return runCatching {
            json.decodeFromString<RuStorePushConfigDto>(rawConfig)
        }.map { mapper.normalize(it) }
            .getOrElse { error ->
                CloudLogger.cLogE(error, "RuStorePush") { "Failed to parse RuStore Push SDK config" }
                RuStorePushConfigDto()
            }
    }
}

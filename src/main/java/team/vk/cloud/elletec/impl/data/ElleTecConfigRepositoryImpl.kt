/*
 * Builds the ElleTec configuration by decoding the string held in elleTecDependencies.baseUrl as
 * JSON into ElleTecConfigDto and passing it through ElleTecConfigMapper. The Json instance is
 * created lazily on the first get call and reused afterwards. Each get decodes again and caches no
 * result.
 */
package team.vk.cloud.elletec.impl.data

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import api.config.ElleTecConfig
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import api.dto.ElleTecConfigDto
import team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies

class ElleTecConfigRepositoryImpl(
    private val elleTecDependencies: ElleTecDependencies,
    private val mapper: ElleTecConfigMapper,
) : ElleTecConfigRepository {

    private val jsonLazy = lazy {
        Json {
            configureJson(this)
        }
    }

    private val json: Json by jsonLazy

    private fun configureJson(jsonBuilder: JsonBuilder) {
        // Extra keys in the JSON that the DTO lacks are skipped, so they do not fail the decode
        // and force the default config.
        jsonBuilder.ignoreUnknownKeys = true
    }

    /**
     * Any decode or mapping failure, including malformed JSON, falls back to a default
     * ElleTecConfig, so get never throws from parsing.
     */
    override fun get(): ElleTecConfig {
        val value = elleTecDependencies.baseUrl
        return runCatching { json.decodeFromString<ElleTecConfigDto>(value) }
            .map { mapper.mapToConfig(it) }
            .getOrElse { ElleTecConfig() }
    }
}

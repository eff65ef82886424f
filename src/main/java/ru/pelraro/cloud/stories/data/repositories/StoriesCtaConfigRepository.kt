/*
 * Builds the stories CTA config by decoding a JSON string from StoryRemoteParams into a DTO and
 * mapping it to the domain model, with a default DTO used when decoding throws.
 */
package ru.pelraro.cloud.stories.data.repositories

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.stories.data.mapper.StoriesCtaConfigMapper
import ru.pelraro.cloud.stories.data.network.models.StoriesCtaConfigDto
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import javax.inject.Inject

class StoriesCtaConfigRepository @Inject constructor(
    private val storyRemoteParams: StoryRemoteParams,
    private val mapper: StoriesCtaConfigMapper,
) {

    private fun configureJson(jsonBuilder: JsonBuilder) {
        jsonBuilder.apply {
            // Fields in the remote JSON that the DTO does not declare are skipped instead of
            // making decoding fail.
            ignoreUnknownKeys = true
        }
    }

    fun loadCtaConfig(): StoriesCtaConfig {
        // A new parser is built on every call, so each load decodes the current remote string.
        val jsonParser = Json { configureJson(this) }
        // Falls back to the default config when the remote value can't be parsed
        val dto: StoriesCtaConfigDto = runCatching {
            jsonParser.decodeFromString<StoriesCtaConfigDto>(
                storyRemoteParams.userAgent,
            )
        }.getOrDefault(StoriesCtaConfigDto())

        return mapper.map(dto)
    }
}

package app.aiimage.di

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory

internal object JsonModule {

    /**
     * Each call builds a new Json instance that ignores keys the model classes do not declare, so
     * extra fields in a payload do not fail decoding.
     */
    fun createJson(): Json = Json { configureJson(this) }

    fun createConfig(
        aiImageGenerationConfigFactory: AiImageGenerationConfigFactory,
    ): AiImageGenerationConfig = aiImageGenerationConfigFactory.loadConfig()

    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

}

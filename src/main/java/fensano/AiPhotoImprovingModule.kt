/*
 * Supplies the AI photo improving config, loaded through its factory, and a Json instance set up
 * for lenient decoding.
 */
package fensano

import kotlinx.serialization.json.Json
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.impl.data.config.AiPhotoImprovingConfigFactory

object AiPhotoImprovingModule {
    fun provideConfig(
        aiProtoImprovingConfigFactory: AiPhotoImprovingConfigFactory
    ): AiPhotoImprovingConfig = aiProtoImprovingConfigFactory.loadConfig()

    fun provideJson(): Json =
        Json {
            // Fields in the input that the target class does not declare are skipped instead of
            // making decoding fail.
            ignoreUnknownKeys = true
        }
}

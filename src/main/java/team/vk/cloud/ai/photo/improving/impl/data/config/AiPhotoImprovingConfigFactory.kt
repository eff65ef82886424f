/*
 * Builds the photo-improving config from a JSON string held in remote parameters, decoding it into
 * a DTO and then mapping that DTO to the domain config.
 */
package team.vk.cloud.ai.photo.improving.impl.data.config

import android.content.Context
import kotlinx.serialization.json.Json
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.impl.data.config.model.AiPhotoImprovingConfigDto
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AiPhotoImprovingConfigFactory(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val applicationContext: Context,
    private val json: Json,
) {
    fun loadConfig(): AiPhotoImprovingConfig {
        val jsonConfig = remoteParamsProvider().aiPhotoImprovingConfig
        // A decode failure, such as malformed or mismatched JSON, is caught and replaced by a DTO
        // built from its defaults, so bad JSON yields defaults instead of an exception.
        val configDto = runCatching {
            json.decodeFromString<AiPhotoImprovingConfigDto>(
                string = jsonConfig,
            )
        }.getOrDefault(AiPhotoImprovingConfigDto())
        return configDto.toConfig()
    }

}

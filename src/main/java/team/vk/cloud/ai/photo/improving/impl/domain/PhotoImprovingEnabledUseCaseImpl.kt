/*
 * Decides whether photo improving is offered for a photo. The config flag, the user's
 * authorization and the file's extension must all pass, and any exception thrown during these
 * checks counts as not enabled.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import team.vk.cloud.ai.photo.improving.api.domain.PhotoImprovingEnabledUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository
import team.vk.cloud.core.utils.getExtension

internal class PhotoImprovingEnabledUseCaseImpl(
    private val config: AiPhotoImprovingConfig,
    private val userRepository: UserInfoRepository,
) : PhotoImprovingEnabledUseCase {

    private fun isExtensionAllowed(aiImprovablePhoto: AiImprovablePhoto): Boolean {
        val fileName = when (aiImprovablePhoto) {
            is AiImprovablePhoto.FilePhoto -> aiImprovablePhoto.path
            is AiImprovablePhoto.PublicPhoto -> aiImprovablePhoto.name
        }
        // The name is lowercased but config entries are compared exactly, so they must be
        // lowercase with a leading dot; if getExtension yields "jpg", only ".jpg" matches.
        val extension = getExtension(fileName.lowercase())
        return config.supportedExtensions.any { it == ".$extension" }
    }

    override operator fun invoke(aiImprovablePhoto: AiImprovablePhoto): Boolean = runCatching {
        // The checks short-circuit left to right, so the repository is not queried when the config
        // disables the feature.
        config.enabled && userRepository.isAuthorized() && isExtensionAllowed(aiImprovablePhoto)
    }.getOrDefault(false)
}

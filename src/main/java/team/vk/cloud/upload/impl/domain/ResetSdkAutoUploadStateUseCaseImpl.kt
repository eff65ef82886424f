/*
 * Resets the SDK auto-upload state by delegating to the repository's stopAutoUpload and returning
 * whatever that call returns.
 */
package team.vk.cloud.upload.impl.domain

import team.vk.cloud.upload.api.domain.ResetSdkAutoUploadStateUseCase
import team.vk.cloud.upload.impl.data.UploadStateRepository

internal class ResetSdkAutoUploadStateUseCaseImpl(
    private val uploadStateRepository: UploadStateRepository
) : ResetSdkAutoUploadStateUseCase {
    override fun invoke() = uploadStateRepository.stopAutoUpload()
}

/*
 * Passes the upload state flow from UploadStateRepository to the SDK-facing use case unchanged.
 * The class gets its repository through @Inject constructor injection.
 */
package team.vk.cloud.upload.impl.domain

import autoupload.sdk.UploadState2
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.upload.api.domain.GetSdkAutoUploadStateUseCase
import team.vk.cloud.upload.impl.data.UploadStateRepository
import javax.inject.Inject

internal class GetSdkAutoUploadStateUseCaseImpl @Inject constructor(
    private val uploadStateRepository: UploadStateRepository
) : GetSdkAutoUploadStateUseCase {
    override fun invoke(): Flow<UploadState2> = uploadStateRepository.getUploadState()
}

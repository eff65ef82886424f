/*
 * Gives the SDK a flow of the total size of files not yet uploaded.
 */
package team.vk.cloud.upload.impl.domain

import autoupload.sdk.DurationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import team.vk.cloud.upload.impl.data.UploadFilesRepository

internal class GetNotUploadedFilesSizeUseCaseImpl(
    private val uploadFilesRepository: UploadFilesRepository,
) : DurationProvider {
    /**
     * The repository is queried only when a collector subscribes, and it is queried again on each
     * new collection.
     */
    override fun invoke(): Flow<Long> = flow {
        val notUploadedFiles = uploadFilesRepository.getNotUploadedFilesSize()
        emitAll(
            notUploadedFiles
                .onStart { emit(0L) }
                .distinctUntilChanged()
        )
    }
}

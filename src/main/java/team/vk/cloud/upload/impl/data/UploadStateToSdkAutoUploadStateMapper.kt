/*
 * Translates the upload library's UploadState into the SDK's UploadState2 for the auto-upload
 * stream. Each state value picks one UploadState2 subtype. Progress and the processed and total
 * counts are copied only where that subtype takes them, and errors are narrowed to UploadError.
 */
package team.vk.cloud.upload.impl.data

import autoupload.sdk.UploadState2
import ru.pelraro.cloud.upload.data.UploadState
import team.vk.cloud.core.data.MainError
import team.vk.cloud.upload.api.domain.UploadError
import javax.inject.Inject

class UploadStateToSdkAutoUploadStateMapper @Inject constructor() {

    /**
     * Only file-too-big and no-free-space keep their meaning, while a user cancel, an unknown
     * error or a missing error all become UNKNOWN_ERROR.
     */
    private fun mapError(error: MainError?): UploadError = when (error) {
        MainError.FILE_TOO_BIG -> UploadError.FILE_TOO_BIG
        MainError.NO_FREE_SPACE -> UploadError.NO_FREE_SPACE
        MainError.CANCELLED_BY_USER,
        MainError.UNKNOWN_ERROR,
        null -> UploadError.UNKNOWN_ERROR
    }

    fun mapToSdkState(uploadState: UploadState): UploadState2 {
        return when (uploadState.state) {
            UploadState.State.INDEXING ->
                UploadState2.RunningIndex(
                    progress = uploadState.progress,
                    uploadedCount = uploadState.processed,
                    totalCount = uploadState.totalFiles,
                )

            UploadState.State.SYNCHRONIZING ->
                UploadState2.RunningSync(
                    progress = uploadState.progress,
                    uploadedCount = uploadState.processed,
                    totalCount = uploadState.totalFiles,
                )

            UploadState.State.RUNNING ->
                UploadState2.Running(
                    progress = uploadState.progress,
                    uploadedCount = uploadState.processed,
                    totalCount = uploadState.totalFiles,
                )

            // Success carries only progress and the processed count, with no total.
            UploadState.State.SUCCESS ->
                UploadState2.Success(
                    progress = uploadState.progress,
                    uploadedCount = uploadState.processed,
                )

            UploadState.State.AWAITING_WIFI ->
                UploadState2.AwaitingWifi(progress = uploadState.progress)

            // When mainError is null, mapError receives null and reports UNKNOWN_ERROR.
            UploadState.State.ERROR ->
                UploadState2.Error(
                    progress = uploadState.progress,
                    type = mapError(uploadState.mainError?.error),
                )

            // An idle queue and a cancelled queue both map to None, the same state emitted when
            // auto upload is off.
            UploadState.State.NONE,
            UploadState.State.CANCELLED -> UploadState2.None
        }
    }
}

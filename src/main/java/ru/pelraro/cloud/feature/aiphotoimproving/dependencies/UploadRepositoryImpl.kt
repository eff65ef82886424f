/*
 * Uploads and deletes photos for the photo-improving feature by starting each operation through
 * CloudServiceHelper and then watching the shared AppEventsController event stream for its
 * outcome. Deletion suspends until a launch request naming the path appears, or throws on a
 * matching failure event or after a 60-second timeout. Upload starts as soon as uploadFile is
 * called, but its progress is only observed when the returned flow is collected. That flow relays
 * counts, turns flagged failures into exceptions, then refreshes the target folder and waits for
 * its content.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import android.net.Uri
import java.io.File
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withTimeout
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BaseFileEvent
import ru.pelraro.cloud.service.events.ContentReceived
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.CountFlagEvent
import ru.pelraro.cloud.service.events.FileOperationFailed
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.ProgressEvent
import team.vk.cloud.ai.photo.improving.api.data.exception.DeleteOriginalPhotoException
import team.vk.cloud.ai.photo.improving.api.data.exception.UploadImprovedPhotoException
import team.vk.cloud.ai.photo.improving.api.domain.repository.UploadRepository

class UploadRepositoryImpl : UploadRepository {

    override suspend fun deleteFile(path: String) {
        // Only starts the deletion; its result arrives later as events, so the watch below is
        // needed to report failure.
        CloudServiceHelper.deleteFileWithOption(
            path,
            false,
            false
        )
        // Failure events for the path end the wait with NO_PERM, a LaunchRequest whose target
        // contains the path ends it normally, and after 60 seconds withTimeout throws a
        // TimeoutCancellationException.
        withTimeout(60_000L.milliseconds) {
            AppEventsController.events
                .takeWhile { event -> event !is LaunchRequest || !event.target.contains(path) }
                .filterIsInstance<FileOperationFailed>()
                .filter { event -> event.path.contains(path) }
                .collect { throw DeleteOriginalPhotoException(DeleteOriginalPhotoException.Reason.NO_PERM) }
        }
    }

    override suspend fun uploadFile(file: File, folder: String, fileName: String): Flow<Int> {
        // The local file's last-modified time is passed as the upload date.
        CloudServiceHelper.uploadFileWithDateAndOptions(
            Uri.fromFile(file),
            CloudFolder(CloudFileSystemObject.joinPath("/", folder)),
            fileName,
            Date(file.lastModified()),
            true,
            true,
            true,
            null
        )

        return flow {
            val result: ContentReceived? = withTimeout(60_000L.milliseconds) {
                // Events are matched by substring on the file name, so another file whose local
                // path contains that name also matches. Watching stops at the first ProgressEvent,
                // and other event types are ignored.
                AppEventsController.events
                    .filterIsInstance<BaseFileEvent>()
                    .filter { fileEvent -> fileEvent.localPath.contains(file.name) }
                    .takeWhile { fileEvent -> fileEvent !is ProgressEvent }
                    .collect { fileEvent ->
                        when (fileEvent) {
                            is CountFlagEvent -> failUpload(fileEvent)
                            is CountEvent -> emit(fileEvent.count)
                        }
                    }

                // The folder is refreshed after upload, and the flow completes only once a
                // ContentReceived event carrying that folder name arrives, within the same
                // 60-second limit.
                CloudServiceHelper.refreshFolderWithOption(folder, true)
                AppEventsController.events
                    .filterIsInstance<ContentReceived>()
                    .filter { contentReceivedEvent -> contentReceivedEvent.name == folder }
                    .first()
            }
            if (result == null) {
                throw UploadImprovedPhotoException(UploadImprovedPhotoException.Reason.INTERNAL)
            }
        }
    }

    private fun failUpload(event: CountFlagEvent): Nothing {
        throw mapUploadFailure(event)
    }

    /**
     * Maps the event's count to a reason, for example 6 gives NO_PERM and 3 gives INTERNAL.
     */
    private fun mapUploadFailure(event: CountFlagEvent): UploadImprovedPhotoException = UploadImprovedPhotoException(
        when (event.count) {
            UPLOAD_ERROR_NO_SPACE -> UploadImprovedPhotoException.Reason.NO_SPACE_UPLOADING_ERROR
            UPLOAD_ERROR_NO_PERM -> UploadImprovedPhotoException.Reason.NO_PERM
            UPLOAD_ERROR_OVERQUOTED -> UploadImprovedPhotoException.Reason.SHARED_FOLDER_OVERQUOTED_OWNER
            else -> UploadImprovedPhotoException.Reason.INTERNAL
        }
    )

    private companion object {
        // Error codes carried by a failed upload event
        const val UPLOAD_ERROR_NO_SPACE = 2
        const val UPLOAD_ERROR_NO_PERM = 6
        const val UPLOAD_ERROR_OVERQUOTED = 11
    }
}

/*
 * Finds upload tasks in the uploading DAO that ended in UPLOADING_ERROR with error code 7, and
 * lets callers retry them, discard them or watch them. Retrying deletes the stored task records
 * first, then queues each file again through CloudServiceHelper.uploadFile. Every method asks the
 * provider for the DAO afresh rather than keeping one.
 */
package ru.pelraro.cloud.largefileobserver.data

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import ru.pelraro.cloud.largefileobserver.domain.LargeFileUploadingRepository
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadTask
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao
import team.vk.cloud.core.arch.provider.Provider

class LargeFileUploadingRepositoryImpl(
    private val uploadingDaoProvider: Provider<UploadingDao>
) : LargeFileUploadingRepository {
    // Error code 7 marks uploads that failed because the file is too large
    private fun findFailedLargeFiles() = uploadingDaoProvider.get()
        .getAllTasks().filter {
            it.getFileState() == FileState.UPLOADING_ERROR &&
                it.getErrorCode() == 7
        }

    override suspend fun retryLargeFiles() {
        val failedFiles = findFailedLargeFiles()
        // The deletion happens before the new uploads are queued, and the failed tasks are already
        // held in the in-memory list, so the loop below still has their URIs and folder paths.
        uploadingDaoProvider.get().deleteTasks(failedFiles.map { it.getTaskId() })

        failedFiles
            .forEach { failedFile ->
                val uri = try {
                    // If parsing throws, the exception is recorded and the null makes the stored
                    // value be treated as a local file path through Uri.fromFile.
                    Uri.parse(failedFile.getFileUri())
                } catch (e: Exception) {
                    recordException({ e }) { "Impossible to parse uri - ${failedFile.getFileUri()}" }
                    null
                } ?: Uri.fromFile(File(failedFile.getFileUri()))

                // Only the stored folder path is kept; the target CloudFolder is rebuilt from it
                // with id 0 and null for the remaining fields.
                val folderPath = CloudFileSystemObject.toFolderPath(failedFile.getFolderPath())
                CloudServiceHelper.uploadFile(
                    uri,
                    CloudFolder(0, folderPath, folderPath, null, null),
                    null
                )
            }
    }

    override suspend fun deleteLargeFiles() {
        uploadingDaoProvider.get()
            .deleteTasks(findFailedLargeFiles().map { it.getTaskId() })
    }

    override fun observeFailedUploadTooLargeFiles(): Flow<List<UploadTask>> {
        return uploadingDaoProvider.invoke().observeAllTasks()
            .filter {
                // Whole lists are passed or dropped, not trimmed. A list holding one too-large
                // failure plus one pending task is not emitted at all, and neither is an empty
                // list.
                it.isNotEmpty() && it.all { uploadTask ->
                    uploadTask.getFileState() == FileState.UPLOADING_ERROR &&
                        uploadTask.getErrorCode() == 7
                }
            }
    }
}

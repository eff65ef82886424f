/*
 * Implements the large-file upload data source on top of the legacy upload table. It finds uploads
 * that failed with state code 7 and either deletes them, or deletes them and then queues them
 * again through CloudServiceHelper. It also exposes a flow that emits summary info whenever the
 * whole table consists of such failures. The summary is built by the injected mapper.
 */
package ru.pelraro.cloud.largefileobserver.data

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.impl.data.LargeFileUploadDataSource
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class LargeFileLegacyUploadDataSource(
    private val uploadingDaoProvider: Provider<UploadingDao>,
    private val tooLargeFilesInfoMapper: UploadListEntityListToTooLargeFailedFilesInfoMapper,
) : LargeFileUploadDataSource {
    // State code 7 marks uploads that failed because the file is too large
    private fun findFailedTooLargeFiles() =
        uploadingDaoProvider
            .get()
            .getAll()
            .filter { it.state == FileState.UPLOADING_ERROR && it.stateCode == 7 }

    override suspend fun retryLargeFiles() {
        val tooLargeFiles = findFailedTooLargeFiles()

        // The failed rows are deleted before any file is queued again, so each file then restarts
        // from its stored local path.
        uploadingDaoProvider.get().deleteByIds(tooLargeFiles.map { it.uid })

        tooLargeFiles.forEach { uploadEntity ->
            val origFileUri =
                try {
                    // localFileName is parsed as a URI string first. If parsing throws, both log
                    // lines are written and the elvis operator falls back to Uri.fromFile,
                    // treating the value as a plain file path.
                    Uri.parse(uploadEntity.localFileName)
                } catch (e: Exception) {
                    cLogD { e.toString() }
                    cLogD(clazz = LargeFileLegacyUploadDataSource::class.java, important = true) {
                        "Impossible to parse uri - ${uploadEntity.localFileName}"
                    }
                    null
                } ?: Uri.fromFile(File(uploadEntity.localFileName))
            // The destination folder is rebuilt from the parent directory of fullName.
            val parentDirectory = CloudFileSystemObject.getParentDirectorySafe(uploadEntity.fullName)
            CloudServiceHelper.uploadFileToFolder(
                origFileUri,
                CloudFolder(0, parentDirectory, parentDirectory, null, null),
                null,
            )
        }
    }

    /**
     * Removes the matching failed rows without queuing any of them again.
     */
    override suspend fun deleteLargeFiles() {
        val tooLargeFiles = findFailedTooLargeFiles()
        uploadingDaoProvider
            .get()
            .deleteByIds(tooLargeFiles.map { it.uid })
    }

    override suspend fun observeUploadInfo(): Flow<LargeFilesUploadInfo> {
        return uploadingDaoProvider
            .invoke()
            .observeAll()
            .filter {
                // An emission happens only when the table is non-empty and every row is such a
                // failure. Any other row suppresses the emission, so one pending row plus two
                // failed rows produces nothing.
                it.isNotEmpty() &&
                    it.all {
                        it.state == FileState.UPLOADING_ERROR &&
                            it.stateCode == 7
                    }
            }.map {
                tooLargeFilesInfoMapper.toUploadInfo(it)
            }
    }
}

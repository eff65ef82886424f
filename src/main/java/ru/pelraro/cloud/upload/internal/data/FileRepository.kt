/*
 * Wraps FileDao for the upload queue on behalf of one caller. Files enter as unprocessed prepared
 * items, and are read back in per-user chunks. They are then turned into upload sessions, paired
 * with a FileEntity when hash and metadata are both known. Finished items are stored as history
 * records. Stored FileEntity rows also serve as a hash cache, looked up by media id and size.
 */
package ru.pelraro.cloud.upload.internal.data

import app.media.FileHash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.internal.domain.LimitChecker
import ru.pelraro.cloud.upload.internal.stage.preparation.FileToCreateSession
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.PreparedItem
import team.vk.cloud.core.db.dao.FileDao

class FileRepository(
    private val fileDao: FileDao,
    private val limitChecker: LimitChecker,
) {
    /**
     * Queues the file as a prepared item, not yet processed, whatever the uri points
     * to.
     */
    suspend fun addFile(
        uri: String,
        fileMediaId: Long?,
        fileBucketId: Long?,
        size: Long,
        userId: Long,
        queueType: QueueType = QueueType.AUTO,
    ) {
        fileDao.insertPreparedItem(
            PreparedItem(
                uri = uri,
                userId = userId,
                queueType = queueType,
                mediaId = fileMediaId,
                bucketId = fileBucketId,
                size = size,
                processed = false,
            ),
        )
    }

    /**
     * Создание сессии для одного файла.
     */
    suspend fun createSession(fileToCreate: FileToCreateSession) {
        // Wraps the single file in a list, so it takes the same IO-dispatched batch path.
        createSessions(listOf(fileToCreate))
    }

    /**
     * Создание сессий заливки: для файлов с известными хешем и метаданными
     * вместе с сессией сохраняется [FileEntity].
     */
    suspend fun createSessions(filesToCreate: List<FileToCreateSession>): Unit = withContext(Dispatchers.IO) {
        // Keeps input order and pairs every prepared item with either a new entity or null, so one
        // DAO call saves all.
        val filesToSessions = filesToCreate.map { fileToCreate ->
            val meta = fileToCreate.meta
            val hash = fileToCreate.sha1
            // Both sha1 and meta are required; if either is null, the session is still created but
            // without a FileEntity.
            if (hash != null && meta != null) {
                fileToCreate.preparedItem to FileEntity(
                    id = 0L,
                    mediaId = meta.mediaId,
                    bucketId = meta.bucketId,
                    uri = fileToCreate.preparedItem.uri,
                    name = meta.name,
                    size = meta.size,
                    lastModified = meta.lastModified,
                    sha1 = hash,
                )
            } else {
                fileToCreate.preparedItem to null
            }
        }
        fileDao.createSessionsList(filesToSessions)
    }

    /**
     * Returns the stored sha1 only when an entity matches both media id and size. For example,
     * mediaId 42 with size 1024 misses a file saved as 42 with size 2048. No media id gives null.
     */
    suspend fun getCachedShaForFile(file: PreparedItem): FileHash? {
        val mediaId = file.mediaId ?: return null
        val size = file.size
        return fileDao.findFileByMediaAndSize(mediaId, size)?.sha1
    }

    suspend fun getFilesChunk(userId: Long, chunkSize: Int): List<PreparedItem> {
        return fileDao.getPreparedItemsChunk(userId, chunkSize)
    }

    suspend fun saveDoneItems(doneItems: List<DoneItem>) {
        fileDao.insertHistoryRecords(doneItems)
    }

    suspend fun saveFiles(files: List<FileEntity>) {
        fileDao.insertFiles(files)
    }

    /**
     * True when the DAO has no media file with this id for this user.
     */
    suspend fun isFileNew(fileMediaId: Long, userId: Long): Boolean {
        return !fileDao.hasMediaFile(fileMediaId, userId)
    }
}

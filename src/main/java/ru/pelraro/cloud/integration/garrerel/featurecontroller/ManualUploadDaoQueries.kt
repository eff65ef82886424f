package ru.pelraro.cloud.integration.garrerel.featurecontroller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.data.QueueType

/**
 * Manual uploads are the rows stored under the manual queue's type.
 */
private val MANUAL_UPLOAD_TYPE = QueueType.MANUAL.ordinal

/**
 * Manual uploads that already have a hash, from [offset] on.
 */
internal suspend fun UploadedFileDao.getPage(offset: Int): List<UploadedEntity> =
    getUploadedFiles(MANUAL_UPLOAD_TYPE).drop(offset)

/**
 * Up to [limit] manual uploads without a hash, from [offset] on.
 */
internal suspend fun UploadedFileDao.getBatch(offset: Int, limit: Int): List<UploadedEntity> =
    getPendingUploads(MANUAL_UPLOAD_TYPE, offset + limit).drop(offset)

/**
 * Manual uploads present in the cloud and verified after [verifiedAfter], from [offset] on.
 */
internal fun UploadedFileDao.observeUploaded(offset: Int, verifiedAfter: Long): Flow<List<UploadedEntity>> =
    observeUploadedFiles(MANUAL_UPLOAD_TYPE, verifiedAfter).map { it.drop(offset) }

/**
 * Records for the given rows whether their file is in the cloud, checked at [verifiedAt].
 */
internal suspend fun UploadedFileDao.markVerified(localUris: List<String>, isFileInCloud: Boolean, verifiedAt: Long) =
    updateCloudStatus(localUris, isFileInCloud, verifiedAt)

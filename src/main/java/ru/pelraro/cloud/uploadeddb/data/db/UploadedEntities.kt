package ru.pelraro.cloud.uploadeddb.data.db

/**
 * Builds an [UploadedEntity] for a file whose hash was just taken. The table keeps no time of the
 * last hash update, so [lastSha1UpdateAt] is accepted and not stored; the cloud check time
 * ([UploadedEntity.verifiedAt]) stays unset.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UploadedEntity(
    localUri: String,
    mediaId: Long,
    mimeType: Int,
    uploadType: Int,
    isFileInCloud: Boolean = true,
    sha1: String? = null,
    lastSha1UpdateAt: Long?,
): UploadedEntity = UploadedEntity(
    localUri = localUri,
    mediaId = mediaId,
    mimeType = mimeType,
    uploadType = uploadType,
    isFileInCloud = isFileInCloud,
    sha1 = sha1,
)

package ru.pelraro.cloud.utils

/** A media bucket offered for auto-upload: its MediaStore id, display name and folder path. */
data class AutoUploadBucketWithPath(
    val bucketId: Long,
    val bucketName: String,
    val path: String,
)

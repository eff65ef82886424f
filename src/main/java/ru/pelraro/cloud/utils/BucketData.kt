/*
 * Holds a bucket's numeric id, display name and path as one immutable value.
 */
package ru.pelraro.cloud.utils

data class BucketData(
    val bucketId: Long,
    val bucketName: String,
    val bucketPath: String
)

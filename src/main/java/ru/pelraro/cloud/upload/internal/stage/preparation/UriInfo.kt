/*
 * Media id, name, size, modification time and optional bucket for one URI.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

data class UriInfo(
    val mediaId: Long,
    val name: String,
    val size: Long,
    val lastModified: Long,
    val bucketId: Long?,
)

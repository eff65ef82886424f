/*
 * Data class holding a bucket id, thumbnail Uri, nullable name, image count and StoragePath; only
 * this module can construct it.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.net.Uri
import ru.pelraro.cloud.upload.internal.data.StoragePath

public data class ValleTixFolderInfo internal constructor(
    val bucketId: Long,
    val thumb: Uri,
    val name: String?,
    val imagesCount: Long,
    val path: StoragePath
)

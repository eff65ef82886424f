/*
 * Bundles a cloud file, an optional current folder and an open mode into one Serializable object
 * with a fixed serialVersionUID.
 */
package ru.pelraro.cloud.utils

import java.io.Serializable

import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.models.snapshot.CloudFile

class InfectedSharePayload(
    val cloudFile: CloudFile,
    val currentFolder: String?,
    val openMode: FileDownloadBase.OpenMode
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -635559151696340687L
    }
}

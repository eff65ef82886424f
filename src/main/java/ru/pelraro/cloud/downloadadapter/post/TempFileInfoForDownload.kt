/*
 * Holds one file queued for download: the cloud file, the name used as the download URL and an
 * optional per-file destination folder. Equality and hashing cover all three fields. Two entries
 * therefore match only when every field is equal.
 */
package ru.pelraro.cloud.downloadadapter.post

import ru.pelraro.cloud.models.snapshot.CloudFile

class TempFileInfoForDownload(
    val cloudFile: CloudFile,
    val fullFileName: String,
    val destinationFolderWithCloudFolder: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TempFileInfoForDownload) return false

        if (cloudFile != other.cloudFile) return false
        if (fullFileName != other.fullFileName) return false
        if (destinationFolderWithCloudFolder != other.destinationFolderWithCloudFolder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cloudFile.hashCode()
        result = 31 * result + fullFileName.hashCode()
        // A null destination contributes 0, so equal entries with null destinations still hash
        // alike.
        result = 31 * result + (destinationFolderWithCloudFolder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TempFileInfoForDownload(cloudFile=$cloudFile, fullFileName=$fullFileName, " +
                "destinationFolderWithCloudFolder=$destinationFolderWithCloudFolder)"
    }
}

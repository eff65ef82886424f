/*
 * Wraps one cloud file-system object and answers sharing questions about it by checking whether it
 * is a CloudFolder or a CloudFile at runtime.
 */
package ru.pelraro.cloud.models.weblink

import java.io.Serializable
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder

data class ShareObject(private val cloudFileSystemObject: CloudFileSystemObject) : Serializable {

    /**
     * A folder reports its own isHidden flag, a file reports its folder's flag (false when it has
     * none), and any other type gives false.
     */
    fun isFolderShared(): Boolean {
        return when (cloudFileSystemObject) {
            is CloudFolder -> cloudFileSystemObject.isHidden
            is CloudFile -> cloudFileSystemObject.folder?.isHidden ?: false
            else -> false
        }
    }

    fun isFolder() = cloudFileSystemObject is CloudFolder

    fun isFileFlagged() = if (cloudFileSystemObject is CloudFile) {
        cloudFileSystemObject.isMarked
    } else {
        false
    }

    fun getName(): String = cloudFileSystemObject.name

    /**
     * Folders yield their own path and files their parent location; a null value there throws
     * through !!.
     */
    fun getPath() = if (cloudFileSystemObject is CloudFolder) {
        cloudFileSystemObject.path!!
    } else {
        cloudFileSystemObject.parentLocation!!
    }

    fun getCloudFileSystemObject(): CloudFileSystemObject = cloudFileSystemObject

    /**
     * Folders give (path, null), while files give (parent location, file name), since getPath
     * already points at the file's folder.
     */
    fun getPathAndName(): Pair<String, String?> {
        return if (isFolder()) {
            Pair(getPath(), null)
        } else {
            Pair(getPath(), getName())
        }
    }
}

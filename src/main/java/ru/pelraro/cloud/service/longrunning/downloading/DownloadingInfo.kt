/*
 * Describes one queued download: cloud path, local destination folder, mark flag, SHA-1 hash, size
 * and time. It is stored as JSON through Gson, and fields with @SerializedName are written under
 * those fixed keys. The companion builds it from a task's FileInfo. Lazy members rebuild a
 * CloudFile and a FileInfo from the stored fields. Equality compares the hash by content.
 */
package ru.pelraro.cloud.service.longrunning.downloading

import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.Date

import common.Configurable
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.utils.UInteger64

data class DownloadingInfo @JvmOverloads constructor(

    @SerializedName("8093276a-d833-45cf-bba0-1fc3af18a083")
    val cloudFilePath: String = "",

    val loadByFullUrl: Boolean = false,

    @SerializedName("c9bd3137-1402-4a40-8511-2dab4f29518c")
    val destinationFolder: String? = null,

    @SerializedName("37b2eb10-b91a-462a-b767-280d044ce673")
    val isInfected: Boolean = false,

    @SerializedName("37b2eb09-b91b-462d-b767-280d044ce673")
    val sha1: ByteArray? = null,

    @SerializedName("2491896d-9ba8-4370-9b4e-b928e74c1d1c")
    val size: Long = 0,

    val thumbForDeepLink: String? = null,

    val mTime: Long = 0,
    val destinationFileName: String? = null
): Configurable {
    companion object {
        /**
         * Copies path, local folder, mark flag, hash and size from a task FileInfo, and takes the
         * time in milliseconds, or 0 when the date is null. loadByFullUrl, thumbForDeepLink and
         * destinationFileName keep their defaults.
         */
        fun invoke(
            info: BaseMultipleDownloadFilesTask.FileInfo
        ): DownloadingInfo =
            DownloadingInfo(
                info.cloudPath,
                destinationFolder = info.localPath,
                isInfected = info.file.isMarked,
                sha1 = info.file.sha1,
                size = info.file.size.toLong(),
                mTime = info.file.date?.time  ?: 0L
            )
    }

    /**
     * The transient delegate keeps Gson from writing the cached object, so it is rebuilt from the
     * fields after reading.
     */
    @delegate:Transient
    val cloudFile : CloudFile by lazy {
        // The file name is the last path segment and the folder is the parent path. The date is
        // taken when this value is first read, not from mTime.
        CloudFile(
            0,
            File(cloudFilePath).name,
            Date(),
            CloudFolder(File(cloudFilePath).parent),
            UInteger64(size),
            sha1
        )
    }

    @delegate:Transient
    val fileInfo: BaseMultipleDownloadFilesTask.FileInfo by lazy {
        BaseMultipleDownloadFilesTask.FileInfo(
            cloudFilePath,
            destinationFolder,
            cloudFile
        )
    }

    /**
     * For "/docs/a.txt" with no destinationFileName, this gives "a.txt".
     */
    @delegate:Transient
    val name: String by lazy { destinationFileName ?: File(cloudFilePath).name }

    // Only path, destination folder, infection flag, hash and size take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadingInfo

        if (cloudFilePath != other.cloudFilePath) return false
        if (destinationFolder != other.destinationFolder) return false
        if (isInfected != other.isInfected) return false
        // Two null hashes count as equal, while a null and a non-null hash do not.
        if (sha1 != null) {
            if (other.sha1 == null) return false
            if (!sha1.contentEquals(other.sha1)) return false
        } else if (other.sha1 != null) return false
        return size == other.size
    }

    /**
     * Uses the same fields as equals, hashing sha1 by content so equal arrays give equal codes.
     */
    override fun hashCode(): Int {
        var result = cloudFilePath.hashCode()
        result = 31 * result + (destinationFolder?.hashCode() ?: 0)
        result = 31 * result + isInfected.hashCode()
        result = 31 * result + (sha1?.contentHashCode() ?: 0)
        result = 31 * result + size.hashCode()
        return result
    }
}

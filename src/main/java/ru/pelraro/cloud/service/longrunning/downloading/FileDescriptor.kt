/*
 * Describes a cloud file as a Composite node and is stored through Gson with fixed keys on some
 * fields. The companion builds it from a CloudFile, and cloudFile() turns it back into one without
 * a parent folder. Equality compares the hash by content.
 */
package ru.pelraro.cloud.service.longrunning.downloading

import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.Date

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.UInteger64

data class FileDescriptor(
    @SerializedName("a8cd00d4-862a-46c1-a377-050adbb78813")
    override val fullPath: String,
    val loadByFullUrl: Boolean,
    @SerializedName("c9e3935d-60e6-441e-8386-da11875c9bb6")
    val size: Long,
    val isInfected: Boolean,
    @SerializedName("18ae6e2e-dc13-4f93-aec1-401b46f0c25e")
    val sha1: ByteArray,
    val mTime: Long
) : Composite {
    companion object {
        /**
         * The date becomes milliseconds, or 0 when it is null. loadByFullUrl is always false here.
         */
        fun invoke(
            file: CloudFile
        ): FileDescriptor =
            FileDescriptor(
                fullPath = file.fullPathName,
                size = file.size.toLong(),
                isInfected = file.isMarked,
                sha1 = file.sha1,
                mTime = file.date?.time ?: 0L,
                loadByFullUrl = false
            )
    }

    /**
     * Returns the Composite default rather than a value of its own.
     */
    override val name: String
        get() = super.name

    /**
     * Each call builds a new CloudFile with id 0, the current time and a null folder.
     */
    fun cloudFile(): CloudFile = CloudFile(
        0,
        File(fullPath).name,
        Date(),
        null,
        UInteger64(size),
        sha1
    )

    // loadByFullUrl and mTime do not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileDescriptor

        if (fullPath != other.fullPath) return false
        if (size != other.size) return false
        if (isInfected != other.isInfected) return false
        // sha1 is non-null, so it is compared by content directly.
        if (!sha1.contentEquals(other.sha1)) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, with sha1 hashed by content.
     */
    override fun hashCode(): Int {
        var result = fullPath.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + isInfected.hashCode()
        result = 31 * result + sha1.contentHashCode()
        return result
    }
}

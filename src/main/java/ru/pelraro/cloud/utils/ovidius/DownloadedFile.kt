/*
 * Room entity for the downloaded_files table, with one row per pathInCloud (the primary key)
 * holding the sha1, the wasLoad flag and the size. Equality compares all four fields, so two
 * instances for the same path but with a different sha1, flag or size are not equal.
 */
package ru.pelraro.cloud.utils.ovidius

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloaded_files")
class DownloadedFile(
    @PrimaryKey val pathInCloud: String,
    val sha1: String,
    val wasLoad: Boolean,
    val size: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedFile) return false

        if (pathInCloud != other.pathInCloud) return false
        if (sha1 != other.sha1) return false
        if (wasLoad != other.wasLoad) return false
        if (size != other.size) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, combined with the multiplier 31, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = pathInCloud.hashCode()
        result = 31 * result + sha1.hashCode()
        result = 31 * result + wasLoad.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadedOvidiusFile(pathInCloud=$pathInCloud, sha1=$sha1, wasLoad=$wasLoad, size=$size)"
    }
}

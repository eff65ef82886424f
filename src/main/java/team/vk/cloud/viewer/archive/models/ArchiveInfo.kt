/*
 * Serializable sealed description of one entry shown in the archive viewer, in two forms:
 * PublicFile carries an integer mime type code, and HomeFile carries an attributes value and an
 * optional sha1 byte array.
 */
package team.vk.cloud.viewer.archive.models

import java.io.Serializable

sealed class ArchiveInfo : Serializable {
    companion object {
        const val serialVersionUID = 234725972359765L
    }

    class PublicFile(
        val name: String,
        val parent: String,
        val fileMimeType: Int,
        val modifiedTime: Long,
        val size: Long
    ) : ArchiveInfo()

    class HomeFile(
        val name: String,
        val parent: String,
        val size: Long,
        val attributes: Int,
        val modifiedTime: Long,
        val sha1: ByteArray?
    ) : ArchiveInfo()
}

/*
 * Holds one deleted entry as a set of read-only public fields: its original path and name,
 * attributes, the delete revision and time, the user and platform, the size and hash, the node id,
 * and the counts of nested files and folders. Type maps an integer code to the kind of entry.
 * withKillerEmail builds a new DeletedItem that reuses every other field and sets only the killer
 * email.
 */
package ru.pelraro.cloud.models.recyclerbin

import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.UInteger64

class DeletedItem @JvmOverloads constructor(
        @JvmField val type: Type,
        @JvmField val originalPath: String,
        @JvmField val originalName: String,
        @JvmField val attributes: Long,
        @JvmField val deleteCommandRevision: UInteger64,
        @JvmField val deleteTime: UInteger64,
        @JvmField val userId: UInteger64,
        @JvmField val platformId: Long,
        @JvmField val size: UInteger64,
        @JvmField val sha1: SHA1?,
        @JvmField val nodeId: ByteArray?,
        @JvmField val filesCount: Long,
        @JvmField val foldersCount: Long,
        @JvmField val modifiedTimeRaw: UInteger64?,
        @JvmField val killerEmail: String? = null
) {
    enum class Type(val code: Int) {
        FILE(0),
        EMPTY_DIR(1),
        DIR(2),
        HEADER(3);

        companion object TypeFactory {
            @JvmStatic
            fun fromCode(code: Int) = when (code) {
                0 -> FILE
                1 -> EMPTY_DIR
                2 -> DIR
                3 -> HEADER
                else -> throw IllegalArgumentException("Illegal value $code")
            }
        }
    }

    fun withKillerEmail(email: String?) =
            DeletedItem(
                    type,
                    originalPath,
                    originalName,
                    attributes,
                    deleteCommandRevision,
                    deleteTime,
                    userId,
                    platformId,
                    size,
                    sha1,
                    nodeId,
                    filesCount,
                    foldersCount,
                    modifiedTimeRaw,
                    email
            )
}

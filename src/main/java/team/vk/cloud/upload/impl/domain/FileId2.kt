/*
 * An inline wrapper for a Long id whose toString prints the name FileId.
 */
package team.vk.cloud.upload.impl.domain

@JvmInline
public value class FileId2(public val value: Long) {
    override fun toString(): String = "FileId(value=$value)"
}

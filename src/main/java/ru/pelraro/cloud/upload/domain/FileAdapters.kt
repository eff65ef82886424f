/*
 * Wraps database rows as upload interfaces without copying fields, so each getter reads the
 * wrapped SessionFile or FileEntity on every access. Session-file wrappers expose their source row
 * through a private interface, so two wrappers of equal rows compare equal.
 */
package ru.pelraro.cloud.upload.domain

import ru.pelraro.cloud.upload.internal.web.UploadItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.SessionFile
import upload2.CloudFileItem

private interface SessionFileBacked {
    val sessionFile: SessionFile
}

fun SessionFile.toFileItem(): CloudFileItem = object : CloudFileItem, SessionFileBacked {
    override val id get() = file.id
    override val uri get() = file.uri
    override val name get() = file.name
    override val size get() = file.size
    override val state get() = session.state
    override val error get() = session.error
    override val progress get() = session.progress

    // Equality is delegated to the wrapped session file
    override val sessionFile: SessionFile get() = this@toFileItem

    // Only other wrappers made by toFileItem can match; a plain SessionFile or another
    // CloudFileItem never does, and hashCode uses the same row so hashed sets stay consistent.
    override fun equals(other: Any?): Boolean =
        other is SessionFileBacked && this@toFileItem == other.sessionFile

    override fun hashCode(): Int = this@toFileItem.hashCode()
}

fun FileEntity.toUploadItem(): UploadItem = object : UploadItem {
    override val id get() = this@toUploadItem.id
    override val uri get() = this@toUploadItem.uri
    override val name get() = this@toUploadItem.name
    override val size get() = this@toUploadItem.size
    override val sha1 get() = this@toUploadItem.sha1
    override val lastModified get() = this@toUploadItem.lastModified
}

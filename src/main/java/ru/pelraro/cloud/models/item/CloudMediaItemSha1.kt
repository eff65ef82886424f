/*
 * Adds sha1 and nodeId bytes to a cloud media item. FileIdFactory builds the item's id from these
 * bytes on each read. The item can also test the special flag in its attributes.
 */
package ru.pelraro.cloud.models.item

import app.fileid.FileIdFactory
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.uri.MetaUri

class CloudMediaItemSha1(
    name: String,
    parent: String?,
    mimeType: Int,
    metaUri: MetaUri?,
    modifiedTime: Long,
    size: Long,
    attributes: Int,
    val sha1: ByteArray?,
    private val nodeId: ByteArray?
) : CloudMediaItem(name, parent, mimeType, metaUri, modifiedTime, size, attributes) {

    val itemId: String
        get() = FileIdFactory.fromNodeAndSha1(sha1, nodeId).id

    fun hasAttributeFlag(): Boolean = (attributes and CloudFile.FLAG_SPECIAL) != 0
}

/*
 * Media file grid entry that also exposes a date header and an image source, with contentType
 * fixed to a constant.
 */
package ru.pelraro.cloud.mediafile.model

import imagecache.ImageSourceHolder
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.mediafile.model.DateHeader.DateHeaderHolder

interface MediaFileItem: GridItem, DateHeaderHolder, ImageSourceHolder {

    override val contentType: String
        get() = "MEDIA_FILE_CONTENT_TYPE"

    override val key: MediaFile.Key
    fun getName(): String?
    fun getNodeId(): NodeId
    fun getSha1(): MediaFileHash
    fun isFavourite(): Boolean
    /**
     * When the node id equals NodeId.max, the image is addressed by the file hash value and the
     * video flag; otherwise it is addressed by the node's uuid string.
     */
    override fun getImageSource(): ImageSource {
        return if (getNodeId().isMax()) {
            ImageSource.Sha1Image(getSha1().value(), isVideo())
        } else {
            ImageSource.NodeImage(getNodeId().uuidString)
        }
    }
    fun isVideo(): Boolean
}

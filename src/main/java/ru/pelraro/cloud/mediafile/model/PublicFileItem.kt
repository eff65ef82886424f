/*
 * Grid entry for a public file with a name, a video flag and an image source; contentType is a
 * fixed constant.
 */
package ru.pelraro.cloud.mediafile.model

import imagecache.ImageSourceHolder

interface PublicFileItem: GridItem, ImageSourceHolder {

    override val contentType: String
        get() = "PUBLIC_FILE_CONTENT_TYPE"

    fun getName(): String?

    fun isVideo(): Boolean
}

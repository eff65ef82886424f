/*
 * Keeps a pdfPath beside an item with fixed kind code 8, no parent and an empty-string thumbnail
 * URI.
 */
package ru.pelraro.cloud.models.item

import ru.pelraro.cloud.models.uri.OtherFileThumbUrl

class OvidiusCloudMediaItem(val pdfPath: String, name: String, size: Long, modified: Long) :
    CloudMediaItem(name, null, 8,
        OtherFileThumbUrl.fromString(""), modified, size)

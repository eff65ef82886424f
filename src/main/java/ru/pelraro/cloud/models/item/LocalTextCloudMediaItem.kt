/*
 * Represents a local text file as a CloudMediaItem whose type code comes from the caller, with an
 * empty thumbnail URI and its local path as fullPath.
 */
package ru.pelraro.cloud.models.item

import android.net.Uri
import ru.pelraro.cloud.models.uri.OtherFileThumbUrl

class LocalTextCloudMediaItem(
    private val textPath: String,
    name: String,
    size: Long,
    modified: Long,
    mimeType: Int
) : CloudMediaItem(
    name,
    "",
    mimeType,
    OtherFileThumbUrl.create(Uri.parse("")),
    modified,
    size
) {
    override val fullPath: String get() = textPath
}

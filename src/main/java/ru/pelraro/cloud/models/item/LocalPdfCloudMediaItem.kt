/*
 * Represents a local PDF file as a CloudMediaItem that has an empty thumbnail URI and reports its
 * local path as fullPath.
 */
package ru.pelraro.cloud.models.item

import android.net.Uri
import ru.pelraro.cloud.models.uri.OtherFileThumbUrl

class LocalPdfCloudMediaItem(
    private val pdfPath: String,
    name: String,
    size: Long,
    modified: Long
) : CloudMediaItem(
    name,
    "",
    8,
    OtherFileThumbUrl.create(Uri.parse("")),
    modified,
    size
) {
    override val fullPath: String get() = pdfPath
}

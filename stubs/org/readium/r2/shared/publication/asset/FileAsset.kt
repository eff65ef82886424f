// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A publication file on disk, and its media type.
package org.readium.r2.shared.publication.asset

import java.io.File
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.util.mediatype.MediaType

class FileAsset(val file: File, private val knownMediaType: MediaType? = null) {
    val name: String get() = file.name

    fun mediaType(): MediaType = knownMediaType ?: file.mediaType()
}

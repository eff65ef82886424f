/*
 * Pairs a media file with its detected group name and media type.
 */
package app.melralor

import ru.pelraro.cloud.melralor.scanner.FileType

class GroupedFile(
    val group: String,
    val file: MediaFile,
    val type: FileType
)

/*
 * Stands for a file on the device. It has no parent and a thumbnail URI built from an empty
 * string, and it reports its own file path as fullPath.
 */
package ru.pelraro.cloud.models.item

import ru.pelraro.cloud.models.uri.OtherFileThumbUrl

class LocalFileMediaItem(private val filePath: String, name: String, size: Long,
                         modified: Long, mimeType: Int) :
    CloudMediaItem(name, null, mimeType, OtherFileThumbUrl.fromString(""), modified, size) {

    override val fullPath: String
        get() = filePath

    /**
     * Prints one field per line, with fullPath shown as filePath.
     */
    override fun toString(): String {
        var out = "LocalFileMediaItem: {\n"
        out += "    filePath = $fullPath\n"
        out += "    name = $name\n"
        out += "    size = $size\n"
        out += "    modifiedTime = $modifiedTime\n"
        out += "    mimeType = $mimeType\n"
        out += "}\n"
        return out
    }
}

/*
 * Contract for resolving a file's thumbnail URL at a given kind and size, possibly null.
 */
package thumb

import app.filetab2.FileItem
import team.vk.cloud.filetab.api.domain.thumb.ThumbKind
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize

interface ThumbProvider {
    fun getThumbUrl(file: FileItem, kind: ThumbKind, size: ThumbRequestSize): String?
}

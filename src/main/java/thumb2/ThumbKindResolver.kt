package thumb2

import app.filetab2.FileItem
import app.filetab2.extension
import app.filetab2.fileType
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType
import team.vk.cloud.filetab.api.domain.thumb.ThumbKind

// Расширения изображений, для которых превью не строится
private val noThumbExtensions = setOf("svg")

// Максимальный размер документа по расширению, до которого строится превью
private val maxSizeByExtension = mapOf(
    "txt" to 2L * 1024 * 1024,        // 2 МБ
    "pdf" to 50L * 1024 * 1024,       // 50 МБ
    "doc" to 5L * 1024 * 1024,        // 5 МБ
    "docx" to 5L * 1024 * 1024,       // 5 МБ
    "xls" to 5L * 1024 * 1024,        // 5 МБ
    "xlsx" to 5L * 1024 * 1024,       // 5 МБ
    "ppt" to 5L * 1024 * 1024,        // 5 МБ
    "pptx" to 5L * 1024 * 1024        // 5 МБ
)

/**
 * Documents need an explicit entry in maxSizeByExtension; any extension not listed there never
 * gets a preview, whatever its size.
 */
private fun isWithinSizeLimit(file: FileItem): Boolean {
    val limit = maxSizeByExtension[file.extension] ?: return false
    // The limit is inclusive: a 5 MB docx (5 242 880 bytes) still gets a preview, one byte more
    // does not.
    return file.size <= limit
}

/**
 * Returns null when no preview should be built. Images skip the size check entirely, and videos
 * always get a preview.
 */
fun resolve(file: FileItem): ThumbKind? = when (file.fileType) {
    CloudFileType.IMAGE -> {
        val ext = file.extension
        if (ext in noThumbExtensions) null else ThumbKind.Image
    }
    CloudFileType.VIDEO -> ThumbKind.Video
    else -> if (isWithinSizeLimit(file)) ThumbKind.Document else null
}

/*
 * Recognizes image and video files by extension and pulls the extension out of a path.
 */
package team.vk.cloud.core.utils

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

object MediaFileUtils {
    private val imageExtensions = listOf("jpeg", "jpg", "png", "heic", "heif")
    private val videoExtensions = listOf("avi", "mp4", "mov", "hevc")

    fun getImageExtensions(): List<String> {
        return imageExtensions
    }

    @JvmStatic
    fun isMediaExtension(ext: String): Boolean {
        // The input goes through toLowerCaseUs first, so 'JPG' matches; extensions are matched
        // without a leading dot.
        val ext1 = ext.toLowerCaseUs()
        return imageExtensions.contains(ext1) || videoExtensions.contains(ext1)
    }

    // Returns null when the file name has no dot or starts with it
    @JvmStatic
    fun extractExtension(path: String): String? {
        // Only the last path segment is searched. An index of 0 means a leading dot, as in
        // '.hidden', which gives null, while 'name.' gives an empty string.
        val index = path.substringAfterLast("/").lastIndexOf('.')
        return if (index > 0) path.substringAfterLast("/").substring(index + 1) else null
    }
}

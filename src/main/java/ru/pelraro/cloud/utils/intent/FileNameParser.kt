/*
 * Turns a file name into one that passes its own checks: not "." or "..", at most 255 UTF-16
 * characters, and free of every string in INVALID_CHAR. Names that already pass come back
 * unchanged.
 */
package ru.pelraro.cloud.utils.intent

class FileNameParser {

    fun sanitize(name : String): String {
        return if (isValidFileName(name)) {
            name
        } else {
            sanitizeFilename(name)
        }
    }

    private fun isValidFileName(filename: String): Boolean {
        if (filename == "." || ".".repeat(2) == filename) {
            return false
        }
        if (filename.length > 255) {
            return false
        }
        INVALID_CHAR.forEach {
            if (it in filename) {
                return false
            }
        }
        return true
    }

    private fun sanitizeFilename(filename: String): String {
        var result = filename

        INVALID_CHAR.forEach {
            result = result.replace(it, "")
        }
        // Removing characters can leave a bare dot name, so "." becomes "_" and ".." becomes "__".
        if (result == "." || result == "..") {
            result = result.replace(".", "_")
        }
        return if (result.length > 255) {
            shortenMiddle(result)
        } else {
            result
        }
    }

    private fun shortenMiddle(filename: String): String {
        val diff = filename.length - 255
        // Keeps the result at exactly 255 characters. For 300 characters, diff is 45 and size is
        // 150, so the first 105 and the last 150 are kept. For 600, size is 345 and only the last
        // 255 remain.
        val size = maxOf(filename.length / 2, diff)
        return filename.substring(0, size - diff) + filename.substring(size)
    }

    private companion object {
        private val INVALID_CHAR = listOf("*", "\"", "\"", "/", ":", "<", ">", "?", "\\", "|")
    }
}

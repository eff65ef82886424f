package ru.pelraro.cloud.utils.ovidius

import java.io.File

/**
 * Builds local target paths from a folder and a short file name.
 */
class PathResolver {

    private fun isSeparator(actualFolder: String) =
        actualFolder == File.separator

    private fun appendSeparator(actualFolder: String): String =
        if (isSeparator(actualFolder)) actualFolder else actualFolder + File.separator

    /**
     * A folder of just the separator is not doubled: "/" with "a.pdf" gives "/a.pdf".
     */
    fun resolvePath(actualFolder: String, fileNameShort: String): String =
        appendSeparator(actualFolder) + fileNameShort

    /** replace separator with underscore in folder names of given path */
    private fun replaceSeparators(path: String) : String {
        var accumulator = ""
        path.split(File.separator).forEach {
            // Empty leading segments are dropped until the first non-empty one, so "/x/y/" becomes
            // "x_y_".
            accumulator += if (accumulator != "") "_$it" else it
        }
        return accumulator
    }

    /**
     * return path, composed from actual folder and filename,
     * with the folder separators replaced by underscores
     */
    fun resolveFlatPath(actualFolder: String, fileNameShort: String) : String =
        replaceSeparators(appendSeparator(actualFolder)) + fileNameShort
}

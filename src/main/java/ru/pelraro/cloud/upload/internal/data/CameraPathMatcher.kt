/*
 * Decides whether a storage path points into a camera folder, using one of two case-insensitive
 * regexes that is picked once, when the matcher is built.
 */
package ru.pelraro.cloud.upload.internal.data

import java.util.regex.Pattern

class CameraPathMatcher(useNewRegex: () -> Boolean) {

    private val pattern = Pattern.compile(
        if (useNewRegex())
            "(dcim/[^/]*$)|(/dcim/camera/*)"
        else
            "/(dcim|[^/]*camera[^/]*)/",
        Pattern.CASE_INSENSITIVE
    )

    fun matches(path: String): Boolean {
        // Adding a leading slash lets a first segment such as "dcim/" match.
        return pattern.matcher(path.ensureLeadingSlash().lowercase()).find()
    }

    private fun String.ensureLeadingSlash() : String {
        return if (startsWith('/')) this else "/$this"
    }

    companion object
}

/*
 * HTTP helpers that look up a MIME type from a URL's extension, flatten multi-value headers, and
 * split form-style query strings.
 */
package net.ellazo

import android.webkit.MimeTypeMap

object HttpUtils {

    fun getMimeType(url: String): String {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        // An unknown or missing extension falls back to text/plain.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "text/plain"
    }

    /**
     * Joins each key's values with ';', so {A=[x, y], B=[]} gives {A=x;y, B=}. One builder is
     * reused and cleared for each entry.
     */
    fun joinHeaderValues(maps: Map<String, List<String>>): Map<String, String> {
        val valueBuilder: StringBuilder = StringBuilder()
        val mappedHeaders = HashMap<String, String>()
        for (entry in maps.entries) {
            val key: String = entry.key
            val values: List<String> = entry.value
            valueBuilder.delete(0, valueBuilder.length)
            if (!values.isEmpty()) {
                for (value in values) {
                    valueBuilder.append(value).append(";")
                }
            }
            if (valueBuilder.isNotEmpty()) {
                // Removes the ';' appended after the last value.
                valueBuilder.deleteCharAt(valueBuilder.length - 1)
            }
            mappedHeaders[key] = valueBuilder.toString()
        }
        return mappedHeaders
    }

    /**
     * Does no decoding. "a=1&b" gives {a=1, b=}, text after a second '=' is dropped, and a
     * repeated key keeps its last value.
     */
    fun parseQuery(body: String): Map<String, String> {
        return body.split("&").map {
            it.split("=").run {
                if (this.size < 2) this[0] to ""
                else this[0] to this[1]
            }
        }.toMap()
    }
}

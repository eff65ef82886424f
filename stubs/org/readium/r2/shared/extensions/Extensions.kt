// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Small helpers: a() keeps a range from going below 0, c() makes sure a range's length fits an Int; c(n) reads n
// bytes of a stream; toList() reads a JSON array; mediaType() guesses a file's media type from its extension or, for a ZIP, its mimetype entry.
package org.readium.r2.shared.extensions

import java.io.File
import java.io.InputStream
import org.json.JSONArray
import org.readium.r2.shared.util.mediatype.MediaType

fun LongRange.a(): LongRange = LongRange(first.coerceAtLeast(0), last)

fun LongRange.c(): LongRange {
    require(last - first + 1 <= Int.MAX_VALUE) { "Range of ${last - first + 1} bytes is too large" }
    return this
}

fun InputStream.c(length: Long): ByteArray {
    val buffer = ByteArray(length.toInt())
    var read = 0
    while (read < buffer.size) {
        val n = read(buffer, read, buffer.size - read)
        if (n < 0) break
        read += n
    }
    return if (read == buffer.size) buffer else buffer.copyOf(read)
}

fun JSONArray.toList(): List<Any> = List(length()) { get(it) }

fun File.mediaType(): MediaType = when {
    extension.lowercase() == "epub" || zipMimetype() == "application/epub+zip" -> MediaType.EPUB
    else -> MediaType.BINARY
}

/** The text of a ZIP's "mimetype" entry (an EPUB names its type there, whatever the file is called), or null. */
private fun File.zipMimetype(): String? = runCatching {
    java.util.zip.ZipFile(this).use { zip -> zip.getEntry("mimetype")?.let { zip.getInputStream(it).readBytes().toString(Charsets.US_ASCII).trim() } }
}.getOrNull()

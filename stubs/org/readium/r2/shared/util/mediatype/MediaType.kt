// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A media type such as application/epub+zip.
package org.readium.r2.shared.util.mediatype

data class MediaType(val string: String) {
    override fun toString(): String = string

    companion object {
        val EPUB = MediaType("application/epub+zip")
        val BINARY = MediaType("application/octet-stream")
    }
}

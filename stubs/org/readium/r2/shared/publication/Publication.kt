// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A publication opened by the Streamer: its metadata, its reading order (the chapters), its table of contents, and
// its resources (read from the EPUB's zip). f and h are the names under which part of the app's code reads the reading
// order and the table of contents.
package org.readium.r2.shared.publication

import java.io.Closeable
import java.util.zip.ZipFile

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link>,
    val tableOfContents: List<Link> = emptyList(),
    private val zip: ZipFile? = null,
) : Closeable {

    data class Metadata(
        val title: String,
        val identifier: String? = null,
        val authors: List<Contributor> = emptyList(),
        val language: String? = null,
    )

    data class Contributor(val name: String)

    val startLocator: Locator
        get() = readingOrder.firstOrNull()?.let(::locatorFromLink) ?: Locator(href = "", type = "")

    fun f(): List<Link> = readingOrder
    fun h(): List<Link> = tableOfContents

    fun locatorFromLink(link: Link): Locator? {
        val href = link.href.substringBefore('#')
        if (href.isEmpty()) return null
        val fragment = link.href.substringAfter('#', "")
        return Locator(
            href = href,
            type = link.type ?: "text/html",
            title = link.title,
            locations = Locator.Locations(
                fragments = if (fragment.isEmpty()) emptyList() else listOf(fragment),
                progression = if (fragment.isEmpty()) 0.0 else null,
            ),
        )
    }

    /** The bytes of the resource at [href] (a path in the publication), or null when there is none. */
    fun read(href: String): ByteArray? {
        val zip = zip ?: return null
        val entry = zip.getEntry(href.substringBefore('#').removePrefix("/")) ?: return null
        return zip.getInputStream(entry).use { it.readBytes() }
    }

    override fun close() {
        zip?.close()
    }
}

/** A link's or resource's extra properties, read as a map. */
class Properties(private val otherProperties: Map<String, Any?> = emptyMap()) {
    operator fun get(key: String): Any? = otherProperties[key]
}

// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A link to a resource of a publication (a chapter, or an entry of the table of contents, with its sub-entries).
// h and m are the names under which part of the app's code reads href and title; id is the href as the link's identity.
package org.readium.r2.shared.publication

data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val children: List<Link> = emptyList(),
) {
    fun h(): String = href
    fun m(): String? = title

    /** What identifies the link: its href. */
    val id: String get() = href
}

/** The index of the first link to [href] (a fragment after '#' is ignored), or null. */
fun List<Link>.indexOfFirstWithHref(href: String): Long? =
    indexOfFirst { it.href.substringBefore('#') == href.substringBefore('#') }.takeIf { it >= 0 }?.toLong()

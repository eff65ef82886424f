/*
 * Immutable chapter record; every field has a default, so Chapter() has an empty href and nulls
 * elsewhere.
 */
package team.vk.viewer.epub.reader

import org.readium.r2.shared.publication.Link

data class Chapter(
    val title: String? = null,
    val href: String = "",
    val pageNumber: Int? = null,
    val link: Link? = null,
)

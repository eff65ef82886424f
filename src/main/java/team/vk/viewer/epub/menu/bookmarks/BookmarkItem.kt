/*
 * One bookmark row: its id, an optional chapter title, a reader locator and an optional page
 * number.
 */
package team.vk.viewer.epub.menu.bookmarks

import org.readium.r2.shared.publication.Locator

class BookmarkItem(
    val id: Long,
    val title: String?,
    val locator: Locator,
    val pageNumber: Int?,
)

/*
 * Reads, adds and deletes bookmarks through BookmarksDao, with addBookmark turning a Readium
 * Locator into a Bookmark row that records where the location falls in the publication's reading
 * order.
 */
package team.vk.viewer.core.data.repositories

import java.util.Date
import kotlinx.coroutines.flow.Flow
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref
import team.vk.viewer.core.data.db.Bookmark
import team.vk.viewer.core.data.db.BookmarksDao

class BookmarkRepository(
    private val bookmarksDao: BookmarksDao
) {
    fun observeBookmarks(bookId: Long): Flow<List<Bookmark>> {
        return bookmarksDao.observeByBookId(bookId)
    }

    suspend fun deleteBookmark(bookmarkId: Long) {
        bookmarksDao.deleteById(bookmarkId)
    }

    suspend fun addBookmark(
        bookId: Long,
        publication: Publication,
        locator: Locator
    ) {
        // The !! throws when the locator's href matches no reading-order item, so a bookmark can
        // only point into the reading order.
        val resourceIndex = publication.readingOrder.indexOfFirstWithHref(locator.href)!!
        // Falls back to the title when the publication has no identifier.
        val publicationId = publication.metadata.identifier ?: publication.metadata.title
        bookmarksDao.insert(
            Bookmark(
                creation = Date().time,
                bookId = bookId,
                publicationId = publicationId,
                resourceIndex = resourceIndex,
                resourceHref = locator.href,
                resourceType = locator.type,
                resourceTitle = locator.title ?: "",
                location = locator.locations
            )
        )
    }
}

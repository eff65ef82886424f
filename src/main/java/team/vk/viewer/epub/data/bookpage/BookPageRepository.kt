/*
 * Caches page numbering for one book at a time in a single StateFlow, built from pages stored
 * through BookPageDao. Every method returns or updates that same flow object, so collectors see it
 * change when another book is loaded, cleared or re-paged.
 */
package team.vk.viewer.epub.data.bookpage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import team.vk.viewer.epub.data.db.BookPage
import team.vk.viewer.epub.data.db.BookPageDao

class BookPageRepository(private val bookPageDao: BookPageDao) {

    private var pagesInfo = MutableStateFlow<PagesInfo?>(null)

    suspend fun getPagesInfo(bookId: Long): StateFlow<PagesInfo?> {
        // A cache hit needs only a matching bookId; the database is not read again.
        if (pagesInfo.value?.bookId == bookId) {
            return pagesInfo
        }

        val count = bookPageDao.countPages(bookId)
        // With no stored pages, the flow comes back cleared, so it holds no other book's info.
        if (count == 0) {
            pagesInfo.value = null
            return pagesInfo
        }

        val pages = bookPageDao.loadPages(bookId)
        // Numbers are 1-based in the order loadPages returns, so three rows become pages 1, 2 and
        // 3.
        val pageInfos = pages.mapIndexed { index, page ->
            PagesInfo.PageInfo(
                href = page.href,
                pageNumber = index + 1,
                progression = page.progression
            )
        }

        // groupBy keeps that order within each href, which getPageNumber relies on.
        val pagesByHref = pageInfos.groupBy { it.href }

        pagesInfo.value = PagesInfo(bookId, pages.size, pagesByHref)

        return pagesInfo
    }

    suspend fun clearPagesInfo(bookId: Long) {
        bookPageDao.deletePages(bookId)
        pagesInfo.value = null
    }

    suspend fun isPageCountNeeded(bookId: Long) = bookPageDao.countPages(bookId) == 0

    suspend fun updatePagesInfo(bookId: Long, bookPageModels: List<BookPage>) {
        bookPageDao.deletePages(bookId)
        bookPageDao.insertPages(bookPageModels)
        // Clearing first forces the bookId check in getPagesInfo to miss, so the newly inserted
        // rows are reloaded.
        pagesInfo.value = null
        getPagesInfo(bookId)
    }
}

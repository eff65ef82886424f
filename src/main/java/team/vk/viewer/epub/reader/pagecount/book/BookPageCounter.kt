/*
 * Collects, per chapter href, the page numbers and reading progressions reported while a reader
 * pages through a book. startCounting clears earlier results, turns counting on and asks for the
 * first chapter. Each recordPageProgress call made while counting stores one progression. It then
 * either sends Dismissed or, on the last page of the last chapter, stops and calls
 * onCountFinished. getChapterPages returns the results.
 */
package team.vk.viewer.epub.reader.pagecount.book

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.reader.pagecount.base.PageCountEvent

class BookPageCounter(
    private val bookChapters: List<Link>,
    private val sendEffect: (PageCountEvent) -> Unit,
    private val onCountFinished: () -> Unit,
) {
    private var counting: Boolean = false
    /**
     * LinkedHashMap keeps chapters in the order they were first reported, which is the order
     * getChapterPages returns.
     */
    private val chapterPages: MutableMap<String, ChapterPages> =
        LinkedHashMap(bookChapters.size)

    fun getChapterPages(): List<ChapterPages> = chapterPages.values.toList()

    suspend fun recordPageProgress(
        pageNumber: Int,
        totalChapterPages: Int,
        locator: Locator,
    ) {
        // Updates that arrive before startCounting or after counting stops are dropped.
        if (!counting) return

        // The first report for an href creates its entry with that report's totalPages; later
        // reports for the same href keep it. A locator without a progression throws here.
        chapterPages
            .getOrPut(locator.href) {
                ChapterPages(
                    href = locator.href,
                    totalPages = totalChapterPages,
                    pageProgressions = mutableListOf(),
                )
            }.addProgression(
                PageProgression(
                    number = pageNumber,
                    progression = locator.locations.progression!!,
                ),
            )

        // Counting ends on the last page of the last chapter.
        if (bookChapters.last().href == locator.href && pageNumber == totalChapterPages - 1) {
            // pageNumber is zero-based: with 10 pages in the last chapter, page 9 ends counting.
            // The flag is cleared before the callback, so any later update is ignored.
            counting = false
            onCountFinished()
        } else {
            sendEffect(PageCountEvent.Dismissed)
        }
    }

    fun startCounting() {
        chapterPages.clear()
        counting = true
        // With no chapters, counting stays on but no events are sent.
        bookChapters.firstOrNull()?.let { link ->
            sendEffect(PageCountEvent.Retry)
            sendEffect(PageCountEvent.ChapterSelected(link))
        }
    }

    fun stopCounting() {
        counting = false
    }

    data class ChapterPages(
        val href: String,
        val totalPages: Int,
        private val pageProgressions: MutableList<PageProgression>,
    ) {
        fun addProgression(progression: PageProgression) {
            pageProgressions.add(progression)
        }

        /**
         * Returns a copy, so callers cannot change the stored list.
         */
        fun getPageProgressions(): List<PageProgression> = pageProgressions.toList()
    }

    data class PageProgression(
        val number: Int,
        val progression: Double,
    )
}

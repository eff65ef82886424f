package team.vk.viewer.epub.reader.pagecount.chapter

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.data.bookpage.PagesInfo
import team.vk.viewer.epub.reader.pagecount.base.PageCountEvent

/**
 * Класс для подсчёта страниц в главе.
 * После завершения отсчёта передаёт информацию о страницах по главе.
 * Для корректной работы необходимо вызвать [startChapter], чтобы начать подсчёт.
 * При завершении подсчёта переведёт в режим ожидания.
 *
 * @property sendEffect Функция для отправки [PageCountEvent].
 * @property onCountFinished Callback, который будет вызван после завершения отсчёта страниц.
 */
class ChapterPageCounter(
    private val sendEffect: (PageCountEvent) -> Unit,
    private val onCountFinished: () -> Unit,
) {
    /**
     * Only while this is true does recordPage store pages; it is set by startChapter and cleared
     * on the last page or by stopCounting.
     */
    private var counting: Boolean = false

    // Глава, для которой идёт подсчёт.
    private var chapter: Link? = null

    /**
     * Stays null until the first page is recorded, and startChapter resets it, so pages from an
     * earlier chapter do not stay in the list.
     */
    private var pages: MutableList<PagesInfo.PageInfo>? = null

    /**
     * Returns a copy, so callers never see later additions; null if no page was recorded yet.
     */
    fun getPages(): List<PagesInfo.PageInfo>? {
        return pages?.toList()
    }

    suspend fun recordPage(
        pageNumber: Int,
        totalChapterPages: Int,
        locator: Locator,
    ) {
        if (!counting) return
        val href = locator.href
        if (pages == null) {
            pages = mutableListOf()
        }
        // Throws if the locator has no progression; the page is stored before the finish check, so
        // the last page is included.
        pages?.add(PagesInfo.PageInfo(locator.href, pageNumber, locator.locations.progression!!))
        // Pages are zero-based: with 5 chapter pages, page 4 ends the count.
        if (pageNumber == totalChapterPages - 1) {
            counting = false
            onCountFinished()
        } else {
            // Every page except the last sends Dismissed.
            sendEffect(PageCountEvent.Dismissed)
        }
    }

    suspend fun startChapter(chapter: Link?) {
        this.chapter = chapter
        pages = null
        counting = true
        // Retry is sent even when chapter is null; ChapterSelected follows only for a non-null
        // chapter.
        sendEffect(PageCountEvent.Retry)
        chapter?.let {
            sendEffect(PageCountEvent.ChapterSelected(it))
        }
    }

    fun stopCounting() {
        counting = false
    }
}

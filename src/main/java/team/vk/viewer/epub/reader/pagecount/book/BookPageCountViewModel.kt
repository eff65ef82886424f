/*
 * Counts a book's pages with a BookPageCounter and stores the result per page. On creation it
 * opens the book at bookPath and passes it to the base class's onCounterReady. PageUpdated effects
 * feed page positions to the counter. When the counter reports completion, its chapter pages are
 * flattened into BookPage rows and saved through updatePagesInfo. Idle effects mark the state as
 * loaded only once.
 */
package team.vk.viewer.epub.reader.pagecount.book

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.data.EpubManager
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.db.BookPage
import team.vk.viewer.epub.reader.pagecount.base.BasePageCountViewModel
import team.vk.viewer.epub.reader.pagecount.base.PageCountEffect
import team.vk.viewer.epub.reader.pagecount.base.PageCountState
import javax.inject.Inject

class BookPageCountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val bookPageRepository: BookPageRepository,
    epubManager: EpubManager,
) : BasePageCountViewModel(
        savedStateHandle,
        bookRepository,
        bookPageRepository,
        epubManager,
    ) {
    /**
     * The counter is built on first access, so getChapterLinks() runs then rather than during
     * construction. Its callbacks send events through sendEffect and report completion to
     * onCountFinished.
     */
    private val bookPageCounter: BookPageCounter by lazy {
        BookPageCounter(
            bookChapters = getChapterLinks(),
            sendEffect = ::sendEffect,
            onCountFinished = ::onCountFinished,
        )
    }

    init {
        viewModelScope.launch {
            val book = bookRepository.openBook(bookPath)
            super.onCounterReady(book)
        }
    }

    /**
     * The chapter pages are read before the coroutine starts, so the list matches the counter at
     * completion. Each recorded progression becomes one BookPage, in chapter order: two chapters
     * with 3 and 2 recorded pages give 5 rows.
     */
    private fun onCountFinished() {
        val chapterPages = bookPageCounter.getChapterPages()
        viewModelScope.launch {
            val book = bookRepository.openBook(bookPath)
            val pages =
                chapterPages
                    .map { chapter ->
                        chapter.getPageProgressions().map { progression ->
                            val currentBook = bookRepository.openBook(bookPath)
                            BookPage(
                                bookId = currentBook.bookId,
                                href = chapter.href,
                                number = progression.number,
                                progression = progression.progression,
                            )
                        }
                    }.flatten()
            // Rows are saved under the id of the book opened at the start of this coroutine.
            bookPageRepository.updatePagesInfo(book.bookId, pages)
        }
    }

    /**
     * Restarts counting from the first chapter and discards earlier results.
     */
    override suspend fun publishPageCount() = bookPageCounter.startCounting()

    /**
     * Turns counting off, so later PageUpdated effects are ignored by the counter.
     */
    override suspend fun awaitCounterReady() = bookPageCounter.stopCounting()

    override suspend fun handleEvent(event: PageCountEffect) {
        when (event) {
            is PageCountEffect.Idle -> {
                // Only the first Idle copies the state; after isLoaded is true, later Idle effects
                // leave it untouched.
                if (!state.value.isLoaded) {
                    setState {
                        withLoadingState(this)
                    }
                }
            }

            is PageCountEffect.PageUpdated -> {
                // recordPageProgress is a suspend function, so each update runs in its own
                // coroutine in viewModelScope.
                viewModelScope.launch {
                    bookPageCounter.recordPageProgress(
                        pageNumber = event.pageNumber,
                        totalChapterPages = event.totalPages,
                        locator = event.locator,
                    )
                }
            }
        }
    }

    private fun withLoadingState(state: PageCountState) = state.copy(isLoaded = true)
}

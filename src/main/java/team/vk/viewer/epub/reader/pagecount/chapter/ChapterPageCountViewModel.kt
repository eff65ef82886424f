/*
 * Counts a book's pages chapter by chapter and publishes the result through
 * ChapterPageCountEvents. On creation it opens the book, calls onCounterReady, then listens for
 * chapter events, and each done event restarts counting. publishPageCount picks a starting chapter
 * for ChapterPageCounter. handleEvent feeds each page update back into that counter, and its
 * finish callback emits the collected pages.
 */
package team.vk.viewer.epub.reader.pagecount.chapter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.reader.links.cleanHref
import kotlinx.coroutines.launch
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.data.EpubManager
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.reader.pagecount.base.BasePageCountViewModel
import team.vk.viewer.epub.reader.pagecount.base.PageCountEffect
import javax.inject.Inject

class ChapterPageCountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    bookPageRepository: BookPageRepository,
    epubManager: EpubManager,
) : BasePageCountViewModel(savedStateHandle, bookRepository, bookPageRepository, epubManager) {

    /**
     * The counter reports progress through sendEffect and calls onCountFinished when it is done.
     */
    private val chapterPageCounter = ChapterPageCounter(
        { sendEffect(it) },
        ::onCountFinished
    )

    init {
        viewModelScope.launch {
            val bookData = bookRepository.openBook(bookPath)
            onCounterReady(bookData)

            // Collection starts only after the book is opened and onCounterReady has run.
            ChapterPageCountEvents.chapterEvents.collect { action ->
                handleReaderAction(action)
            }
        }
    }

    private fun onCountFinished() {
        viewModelScope.launch {
            // If the counter has no pages, nothing is emitted.
            val pages = chapterPageCounter.getPages() ?: return@launch
            ChapterPageCountEvents.emitAction(
                ChapterPageCountEvents.PageCountAction.ChapterPagesAction(pages)
            )
        }
    }

    private fun handleReaderAction(action: ChapterPageCountEvents.ChapterEvent) {
        when (action) {
            is ChapterPageCountEvents.ChapterEvent.ChapterEventDone -> {
                // restartPageCount is launched separately, so the collector does not wait for it.
                viewModelScope.launch { restartPageCount() }
            }
        }
    }

    override suspend fun publishPageCount() {
        val bookData = bookRepository.openBook(bookPath)
        // A null saved position or an href with no matching link both fall back to the first
        // chapter link, and first() throws if there are none.
        val initialLocator = bookData.initialLocator
        // Start from the chapter of the saved position, else from the first chapter
        var link = initialLocator?.href?.let { href ->
            getChapterLinks().find { it.cleanHref == href } ?: getChapterLinks().first()
        } ?: getChapterLinks().first()

        chapterPageCounter.startChapter(link)
    }

    override suspend fun awaitCounterReady() {
        // Here, waiting for the counter to be ready means stopping its current run.
        chapterPageCounter.stopCounting()
    }

    override suspend fun handleEvent(event: PageCountEffect) {
        when (event) {
            is PageCountEffect.Idle -> {
                // The check sets isLoaded only on the first Idle, so later Idle effects change no
                // state.
                if (!state.value.isLoaded) {
                    updateState { copy(isLoaded = true) }
                }
            }

            is PageCountEffect.PageUpdated -> {
                // Recording runs in its own coroutine, so handleEvent returns without waiting for
                // it.
                viewModelScope.launch {
                    chapterPageCounter.recordPage(event.pageNumber, event.totalPages, event.locator)
                }
            }
        }
    }
}

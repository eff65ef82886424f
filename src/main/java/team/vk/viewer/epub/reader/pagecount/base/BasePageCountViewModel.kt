/*
 * Opens the book named by the saved-state path, fills the state with its chapter links and
 * restarts page counting when the reader preferences checked below change. Subclasses provide
 * awaitCounterReady and publishPageCount, and restartPageCount calls them in that order with a
 * one-second pause between. onCounterReady instead publishes at once, but only while the
 * repository reports that the book still needs its pages counted.
 */
package team.vk.viewer.epub.reader.pagecount.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import bookdata.BookData
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.readium.r2.shared.publication.Link
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.data.EpubManager
import team.vk.viewer.epub.data.bookpage.BookPageRepository

abstract class BasePageCountViewModel(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val bookPageRepository: BookPageRepository,
    val epubManager: EpubManager,
) : BaseViewModel<PageCountState, PageCountEffect, PageCountEvent>() {
    /**
     * A missing path argument makes construction fail with IllegalArgumentException.
     */
    protected val bookPath: String = savedStateHandle.get<String>(ARG_BOOK_PATH)
        ?: throw IllegalArgumentException("bookPath is null")

    /**
     * Read once at construction, so it may be null if no book is open yet.
     */
    val bookData: BookData? = bookRepository.openedBook

    init {
        // Opens the book and collects the preferences in a child coroutine, so the state update
        // below runs without waiting for that collection.
        viewModelScope.launch {
            val bookData = bookRepository.openBook(bookPath)
            launch { observeReaderPreferences(bookData) }
            val publication = bookRepository.openBook(bookPath).publication
            val readingOrder = publication.f()
            updateState {
                // first() throws if the list is empty, so the publication must have at least one
                // entry here.
                copy(contents = readingOrder, currentChapter = readingOrder.first())
            }
        }
    }

    /**
     * Until the init coroutine updates state, this returns the single empty placeholder link.
     */
    protected fun getChapterLinks() = state.value.contents

    /**
     * Publishes only when pages for this book still need counting; otherwise nothing is emitted.
     */
    protected fun onCounterReady(bookData: BookData) {
        viewModelScope.launch {
            if (bookPageRepository.isPageCountNeeded(bookData.bookId)) {
                publishPageCount()
            }
        }
    }

    override fun buildInitialState(): PageCountState {
        return PageCountState(
            bookPath = bookPath,
            contents = listOf(Link("")),
            currentChapter = Link(""),
            isLoaded = false,
        )
    }

    protected suspend fun restartPageCount() {
        awaitCounterReady()
        delay(timeMillis = PAGE_COUNTER_RESTART_DELAY_MILLIS)
        publishPageCount()
    }

    abstract suspend fun publishPageCount()
    abstract suspend fun awaitCounterReady()

    private suspend fun observeReaderPreferences(bookData: BookData) {
        // Baseline for the filter below; it advances only when a change triggers a restart, so a
        // change reverted within the five-second debounce window restarts nothing.
        var lastPreferences = epubManager.settingsFlow.value

        epubManager.settingsFlow
            .drop(1)
            .onEach { bookPageRepository.getPagesInfo(bookData.bookId) }
            .debounce(5.seconds)
            // Only a change of these two preferences requires counting the pages again
            .filter {
                it.g() != lastPreferences.g() || it.f() != lastPreferences.f()
            }
            .collect { prefs ->
                lastPreferences = prefs
                // Collection waits here while the restart runs.
                restartPageCount()
            }
    }

    companion object {
        private const val ARG_BOOK_PATH = "ARG_BOOK_PATH"
        /**
         * Pause between the counter becoming ready and publishing.
         */
        private const val PAGE_COUNTER_RESTART_DELAY_MILLIS = 1000L
    }
}

/*
 * Opens the book from the saved path when created, then fills state with bookmark rows. Each row
 * comes from combining stored bookmarks with page info, sorting them, and adding a chapter title
 * and an optional page number. The UI passes BookmarkEvent values to handleEvent. It records a
 * selection and moves the reader, deletes a bookmark and logs analytics, or only refreshes the
 * reader. All work runs in viewModelScope.
 */
package team.vk.viewer.epub.menu.bookmarks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import bookdata.BookData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.reader.links.cleanHref
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewerAnalytics
import team.vk.viewer.core.data.db.Bookmark
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.data.repositories.BookmarkRepository
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.reader.ReaderEvents
import viewer.args.BookmarkedViewerArgs

@HiltViewModel
class BookmarksViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val bookmarkRepository: BookmarkRepository,
    private val bookPageRepository: BookPageRepository,
    private val fileViewerAnalytics: FileViewerAnalytics
) : ViewModel() {

    /**
     * Both arguments are required; a missing one throws while the view model is being constructed.
     */
    private val bookPath = savedStateHandle.get<String>("ARG_FILE_PATH")
        ?: throw IllegalArgumentException("bookPath is null")
    private val fileInfo = savedStateHandle.get<FileInfo>("ARG_FILE_INFO")
        ?: throw IllegalArgumentException("fileInfo is null")

    /**
     * Starts as LoadingContent; loading replaces only content and GoToBookmark replaces only
     * currentBookmark, both through copy, so neither overwrites the other.
     */
    val state = MutableStateFlow(
        BookmarksState(
            BookmarksState.BookmarksContent.LoadingContent,
            null
        )
    )
    private val events: MutableSharedFlow<Any> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    init {
        // Bookmarks load only after openBook returns the opened book.
        viewModelScope.launch {
            val book = bookRepository.openBook(bookPath)
            loadBookmarks(book)
        }
    }

    private fun sortKeyTimestamp(bookmark: Bookmark): Comparable<*>? {
        return bookmark.resourceIndex
    }

    private fun sortKeyProgression(bookmark: Bookmark): Comparable<*>? {
        return bookmark.locator.locations.g()
    }

    // Looks in the reading order first, then in the table of contents.
    private fun findChapterTitle(href: String, bookData: BookData): String? {
        // The first matching link wins; the result is null when neither list matches.
        bookData.publication.readingOrder.forEach { link ->
            if (link.cleanHref == href) {
                return link.m()
            }
        }
        bookData.publication.tableOfContents.forEach { link ->
            if (link.cleanHref == href) {
                return link.m()
            }
        }
        return null
    }

    private fun loadBookmarks(book: BookData) =
        viewModelScope.launch {
            // Sorts by resourceIndex, then by the second key on ties, with nulls sorting first.
            // For example, indexes 2, 0, 2 become 0, 2, 2.
            val sortComparator = compareBy(
                ::sortKeyTimestamp,
                ::sortKeyProgression
            )

            // Emits once both sources have emitted, then rebuilds every item whenever either
            // source changes.
            val bookmarksFlow = combine(
                bookmarkRepository.observeBookmarks(book.bookId),
                bookPageRepository.getPagesInfo(book.bookId),
            ) { bookmarks, pagesInfo ->
                bookmarks.sortedWith(sortComparator)
                    .map { bookmark ->
                        val progression = bookmark.locator.locations.g()
                        // Assumes stored bookmarks have ids; a null id throws and stops the
                        // collection.
                        val id = bookmark.id!!
                        val title = findChapterTitle(bookmark.resourceHref, book)
                        // Without a progression or page info, the row gets no page number.
                        val pageNumber = if (progression == null || pagesInfo == null) {
                            null
                        } else {
                            pagesInfo.getPageNumber(
                                href = bookmark.resourceHref,
                                progression = progression,
                            )
                        }

                        BookmarkItem(
                            id = id,
                            title = title,
                            locator = bookmark.locator,
                            pageNumber = pageNumber,
                        )
                    }
            }

            // Runs until viewModelScope is cancelled, updating state on each new list.
            bookmarksFlow.collect { bookmarks ->
                state.value = state.value.copy(
                    content = BookmarksState.BookmarksContent.LoadedContent(bookmarks)
                )
            }
        }

    fun handleEvent(event: BookmarkEvent) {
        // Each branch launches its own coroutine, so handleEvent returns at once.
        when (event) {
            is BookmarkEvent.GoToBookmark -> viewModelScope.launch {
                // The selection is stored before the reader refreshes and jumps to the locator.
                state.value = state.value.copy(currentBookmark = event.bookmark)
                ReaderEvents.emitRefresh()
                ReaderEvents.emitLocatorChanged(event.bookmark.locator)
            }

            is BookmarkEvent.DeleteBookmark -> viewModelScope.launch {
                // The list is not edited here; the row goes away only when observeBookmarks emits
                // again.
                bookmarkRepository.deleteBookmark(event.bookmark.id)
                fileViewerAnalytics.track(
                    BookmarkedViewerArgs(
                        fileInfo.openingSource,
                        fileInfo.extension,
                        isBookmarked = false
                    )
                )
            }

            is BookmarkEvent.Dismiss -> viewModelScope.launch {
                // Changes no state and only asks the reader to refresh.
                ReaderEvents.emitRefresh()
            }
        }
    }
}

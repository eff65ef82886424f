/*
 * Opens the book at the saved-state path and stores its name. Then, on each page info emission, it
 * rebuilds the nested table of contents and the current chapter. handleEvent makes a selected link
 * current and notifies the reader. Every update copies the single state flow's value.
 */
package team.vk.viewer.epub.menu.contents

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import bookdata.BookData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.reader.links.cleanHref
import org.readium.r2.shared.publication.Link
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.bookpage.PagesInfo
import team.vk.viewer.epub.reader.ReaderEvents

@HiltViewModel
class BookContentsViewModelImpl @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val bookRepository: BookRepository,
  private val bookPageRepository: BookPageRepository,
) : ViewModel() {

  /**
   * Construction fails with an IllegalArgumentException when the navigation argument is missing.
   */
  private val bookPath = requireNotNull(savedStateHandle.get<String>("ARG_FILE_PATH")) {
    "bookPath is null"
  }
  val state: MutableStateFlow<ContentsState>
  private val events = MutableSharedFlow<Any>(0, 0, BufferOverflow.SUSPEND)

  init {
    state = MutableStateFlow(createInitialState())
    viewModelScope.launch {
      val book = bookRepository.openBook(bookPath)
      state.value = state.value.copy(
        bookName = book.bookName,
      )
      // Rebuild the table of contents whenever the page info changes
      bookPageRepository.getPagesInfo(book.bookId).collect { info ->
        applyBookData(info, book)
      }
    }
  }

  /**
   * Starts with an empty name and empty contents, no current chapter, and only the path filled in.
   */
  private fun createInitialState(): ContentsState = ContentsState("", false, bookPath, emptyList(), null)

  private fun applyBookData(info: PagesInfo?, book: BookData) {
    val contentItems = buildChapterItems(book.publication.readingOrder, info)
    // Only top-level links are searched, so a start href that matches a nested child leaves the
    // current chapter null.
    val currentChapter = book.publication.readingOrder.firstOrNull { link ->
      link.cleanHref == book.publication.startLocator.href
    }
    state.value = state.value.copy(
      contents = contentItems,
      currentChapter = currentChapter,
    )
  }

  /**
   * Recurses into each link's children, so a leaf yields an empty child list. A missing title
   * becomes an empty string, and missing page info gives null page numbers.
   */
  private fun buildChapterItems(linkList: List<Link>, info: PagesInfo?): List<ContentsItem> {
    val items = linkList.map { link ->
      ContentsItem(
        link.title ?: "",
        link,
        info?.getPageNumber(link.cleanHref),
        buildChapterItems(link.children, info),
      )
    }
    return items
  }

  fun handleEvent(event: ContentsEvent) {
    when (event) {
      is ContentsEvent.LinkSelected -> {
        viewModelScope.launch {
          state.value = state.value.copy(
            currentChapter = event.link,
          )
          // The refresh is emitted before the selected link, after the state already shows the new
          // chapter.
          ReaderEvents.emitRefresh()
          ReaderEvents.emitLinkSelected(event.link)
        }
      }
    }
  }
}

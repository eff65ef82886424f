/*
 * The init block opens the book named by the saved-state path, then showHighlights joins the
 * stored highlights with page info and writes each combined result into uiState as sections.
 * buildSections groups highlights by resource href, orders the groups by the publication's reading
 * order, titles each group from the table of contents and resolves page numbers where both
 * progression and page info exist. uiState starts unloaded and becomes loaded on the first
 * combined emission. handleEvent passes user actions on to ReaderEvents and does not change
 * uiState.
 */
package team.vk.viewer.epub.menu.highlights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import bookdata.BookData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.reader.links.cleanHref
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.bookpage.PagesInfo
import team.vk.viewer.epub.data.db.TextHighlight
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository
import team.vk.viewer.epub.reader.ReaderEvents

/**
 * View model for the EPUB highlights screen.
 *
 * Loads the book, observes saved highlights from the repository and maps them
 * to [HighlightSection] / [HighlightItem] for the UI.
 */
@HiltViewModel
internal class HighlightsViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val textHighlightsRepository: TextHighlightsRepository,
    private val bookPageRepository: BookPageRepository,
) : ViewModel() {

    /**
     * Read once, at construction; a missing "ARG_FILE_PATH" entry makes construction fail with
     * IllegalArgumentException.
     */
    private val bookPath: String =
        savedStateHandle.get<String>("ARG_FILE_PATH")
            ?: throw IllegalArgumentException("bookPath is null")

    /**
     * Starts with loaded = false and no sections; showHighlights later changes only loaded and
     * highlights, and copy keeps the other fields.
     */
    val uiState = MutableStateFlow(value = createInitialState())

    private val events = MutableSharedFlow<Any>()

    init {
        viewModelScope.launch {
            // openBook suspends inside this coroutine; its BookData then goes to showHighlights,
            // which starts a separate collecting coroutine.
            bookRepository.openBook(bookPath)
                .let(::showHighlights)
        }
    }

    private fun createInitialState() = HighlightsState(
        bookName = "",
        loaded = false,
        bookPath = bookPath,
        highlights = emptyList(),
    )

    /**
     * Groups highlights by their locator href, keeping repository order inside each group, then
     * emits one section for each reading-order entry that has highlights. Example: highlights at
     * hrefs a, b, a with reading order [b, a] give section b with one item, then section a with
     * the first and third highlights. A group whose href matches no reading-order cleanHref
     * produces no section.
     */
    private fun buildSections(
        textHighlights: List<TextHighlight>,
        pagesInfo: PagesInfo?,
        book: BookData,
    ) = textHighlights
        .groupBy { it.toLocator().href.toString() }
        .let { groupedByHref ->
            arrayListOf<HighlightSection>()
                .apply {
                    book
                        .publication
                        .readingOrder
                        .forEach { linkInReadingOrder ->
                            groupedByHref[linkInReadingOrder.cleanHref]?.let { highlightsInHref ->

                                val sectionTitle = book
                                    .publication
                                    .tableOfContents
                                    .firstOrNull {
                                        // The title comes from the first top-level
                                        // table-of-contents entry whose cleanHref equals the
                                        // group's href, with "---" as the fallback; firstOrNull
                                        // does not look at nested entries.
                                        it.cleanHref ==
                                            highlightsInHref
                                                .first()
                                                .toLocator()
                                                .href
                                                .toString()
                                    }?.title ?: "---"

                                // Each item's page number stays null while pages info is
                                // unavailable. A locator without progression also has no page
                                // number.
                                add(
                                    HighlightSection(
                                        title = sectionTitle,
                                        items = highlightsInHref
                                            .map { highlightInHref ->
                                                HighlightItem(
                                                    text = highlightInHref
                                                        .text
                                                        .highlight ?: "---",
                                                    locator = highlightInHref
                                                        .toLocator(),
                                                    pageNumber = highlightInHref
                                                        .toLocator()
                                                        .locations
                                                        .progression
                                                        ?.let { progression ->
                                                            pagesInfo?.getPageNumber(
                                                                href = highlightInHref
                                                                    .toLocator()
                                                                    .href
                                                                    .toString(),
                                                                progression = progression,
                                                            )
                                                        },
                                                )
                                            },
                                    ),
                                )
                            }
                        }
                }
                .toList()
        }

    /**
     * combine emits nothing until both flows have emitted once. After that it rebuilds every
     * section whenever either the highlights or the page info changes, and each result replaces
     * the list and sets loaded to true. Collection runs until viewModelScope is cancelled.
     */
    private fun showHighlights(book: BookData) = viewModelScope.launch {
        combine(
            flow = textHighlightsRepository.observeHighlights(
                bookId = book.bookId,
            ),
            flow2 = bookPageRepository.getPagesInfo(
                bookId = book.bookId,
            ),
            transform = { textHighlights, pages ->
                buildSections(
                    textHighlights = textHighlights,
                    pagesInfo = pages,
                    book = book,
                )
            },
        ).collect { highlights ->
            uiState.update { currentState ->
                currentState.copy(
                    loaded = true,
                    highlights = highlights,
                )
            }
        }
    }

    /**
     * Each event launches its own coroutine in viewModelScope and leaves uiState unchanged.
     */
    fun handleEvent(event: HighlightsEvent) {
        when (event) {
            is HighlightsEvent.NavigateToHighlight -> {
                viewModelScope.launch {
                    // The two emissions run one after the other in the same coroutine, so the
                    // refresh is sent before the new locator.
                    ReaderEvents.emitRefresh()
                    ReaderEvents.emitLocatorChanged(event.locator)
                }
            }
            is HighlightsEvent.Dismiss -> {
                // Dismiss only requests a refresh; no locator is sent.
                viewModelScope.launch {
                    ReaderEvents.emitRefresh()
                }
            }
        }
    }
}

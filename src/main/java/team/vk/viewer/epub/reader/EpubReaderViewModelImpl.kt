/*
 * Backs an EPUB reader screen by keeping one ReaderState flow current and turning user and
 * external events into state copies or one-shot ReaderIntent actions emitted on events. The init
 * block starts independent coroutines that fill state from bookmarks, highlights, preferences,
 * page info and chapter page counts. Their completion order is not fixed. Bookmark lookup and page
 * numbers read mutable fields (locator, pagesInfo, pageInfos, bookmarks) that those collectors
 * overwrite, so results depend on what has arrived so far. Bookmark adding and the highlight
 * handlers need cachedBook and throw IllegalStateException when it is null.
 */
package team.vk.viewer.epub.reader

import viewer.args.BookmarkedViewerArgs
import viewer.args.ViewerArgs
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bookdata.BookData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.reader.links.cleanHref
import org.readium.r2.shared.publication.Locator
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.ui.components.Toast2
import team.vk.cloud.core.ui.components.ToastIcon
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.api.FileViewerAnalytics
import team.vk.viewer.core.data.db.Bookmark
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.data.repositories.BookmarkRepository
import team.vk.viewer.core.exceptions.ErrorOnBookmarkSaving
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.data.EpubManager
import team.vk.viewer.epub.data.bookpage.BookPageRepository
import team.vk.viewer.epub.data.bookpage.PagesInfo
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository
import team.vk.viewer.epub.reader.highlight.HighlightColor
import team.vk.viewer.epub.reader.highlight.HighlightEvents
import team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountEvents
import team.vk.viewer.epub.reader.ui.toolbars.ReaderBottomBarTab

class EpubReaderViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val fileViewerProvider: Provider<FileViewer>,
    private val bookRepository: BookRepository,
    private val bookmarkRepository: BookmarkRepository,
    private val bookPageRepository: BookPageRepository,
    private val textHighlightsRepository: TextHighlightsRepository,
    val epubManager: EpubManager,
    private val fileViewerAnalytics: FileViewerAnalytics
) : ViewModel(), ReaderViewModel {

    /**
     * The view model cannot be built without both saved-state entries: a missing path or file info
     * throws IllegalArgumentException during construction.
     */
    private val bookPath = savedStateHandle.get<String>("ARG_FILE_PATH")
        ?: throw IllegalArgumentException("bookPath is null")

    private val fileInfo = savedStateHandle.get<FileInfo>("ARG_FILE_INFO")
        ?: throw IllegalArgumentException("fileInfo is null")

    /**
     * Assigned only by OpenHighlight. Until then currentLocator falls back to the book's initial
     * locator.
     */
    private var locator: Locator? = null
    /**
     * Latest emission from bookPageRepository. While it is null, chapter page numbers, pageNumber
     * and totalPages stay null.
     */
    private var pagesInfo: PagesInfo? = null
    /**
     * Written by ChapterPageCountEvents and setPageInfos. findBookmark uses it only when pagesInfo
     * yields no pages for the locator's href.
     */
    private var pageInfos: List<PagesInfo.PageInfo>? = null
    /**
     * Captured once from bookRepository.openedBook at construction. The setter is private and this
     * class never reassigns it.
     */
    var cachedBook: BookData? = bookRepository.openedBook
        private set

    /** Pages are turned unless the current preferences ask for scrolling. */
    val isPaginated: Boolean get() = epubManager.settingsFlow.value.t() != true

    /**
     * Replaced as a whole on each emission of observeBookmarks, never merged.
     */
    private var bookmarks = emptyList<Bookmark>()

    /**
     * Declared after bookPath and fileInfo because createInitialState reads them. Moving this
     * above them would make construction read unset fields.
     */
    override val state: MutableStateFlow<ReaderViewModel.ReaderState> = MutableStateFlow(createInitialState())

    /**
     * With no replay and no buffer, each emit suspends until every current subscriber takes the
     * action. An action emitted while nothing collects is dropped.
     */
    override val events: MutableSharedFlow<ReaderViewModel.ReaderAction> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    init {
        viewModelScope.launch {
            ReaderEvents.sharedEvents.collect { action -> handleAction(action) }
        }

        // Four of these launches each call openBook(bookPath) themselves rather than sharing one
        // result.
        viewModelScope.launch { loadBookmarks(bookRepository.openBook(bookPath)) }

        viewModelScope.launch { loadHighlights(bookRepository.openBook(bookPath)) }

        viewModelScope.launch { loadEpubPreferences() }

        // Builds chapters once without page numbers if pagesInfo has not arrived yet.
        // loadPagesInfo rebuilds them on each page-info emission.
        viewModelScope.launch { updateChapters(bookRepository.openBook(bookPath)) }

        viewModelScope.launch { loadPagesInfo(bookRepository.openBook(bookPath)) }

        viewModelScope.launch {
            // Only ChapterPagesAction is handled, and it replaces pageInfos outright.
            ChapterPageCountEvents.actions.collect { action ->
                when (action) {
                    is ChapterPageCountEvents.PageCountAction.ChapterPagesAction -> pageInfos = action.chapterPages
                }
            }
        }
    }

    /**
     * Two matching modes. When prefs.t() is true, a bookmark matches if it lies on the same page
     * as the locator. Otherwise a bookmark matches only if both f() and g().g() equal the
     * locator's exactly.
     */
    private fun findBookmark(locator: Locator): Bookmark? {
        val prefs = epubManager.settingsFlow.value
        return if (prefs.t() ?: false) {
            // Match any bookmark that falls inside the page containing the locator
            val pages = pagesInfo?.getPagesForHref(locator.f().toString())
                ?: pageInfos
                ?: return null
            // Example: page starts [0.0, 0.3, 0.6] and locator value 0.45 give startIndex 1 and
            // range 0.3 up to 0.6. A locator below 0.0 gives -1 and no match. The !! throws
            // NullPointerException when the locator's g().g() is null.
            val startIndex = pages
                .indexOfLast { it.progression <= locator.g().g()!! }
                .takeIf { it != -1 }
                ?: return null
            val startProgression = pages[startIndex].progression
            // The last page runs to 1.0 inclusive. Other pages exclude the next page's start, so a
            // bookmark exactly there matches only the next page.
            val endProgression = if (startIndex < pages.lastIndex) {
                pages[startIndex + 1].progression
            } else {
                1.0
            }
            // The bookmark must also share the locator's f(). Its own g().g() is force-unwrapped
            // as well.
            bookmarks.firstOrNull {
                it.locator.f() == locator.f() &&
                        it.locator.g().g()!!.let { p ->
                            p >= startProgression &&
                                    (p < endProgression || startIndex == pages.lastIndex)
                        }
            }
        } else {
            // Plain equality, so two null g().g() values on the same f() also match.
            bookmarks.firstOrNull {
                it.locator.f() == locator.f() &&
                        it.locator.g().g() == locator.g().g()
            }
        }
    }

    private fun isBookmarked(locator: Locator): Boolean = findBookmark(locator) != null

    /**
     * Deletes the matching bookmark or adds a new one. The analytics flag is true when no bookmark
     * existed beforehand, and it is tracked even if addBookmark returned early on a save error.
     * bookmark.id!! throws when the stored bookmark has no id.
     */
    private fun toggleBookmark(locator: Locator) {
        viewModelScope.launch {
            val bookmark = findBookmark(locator)
            if (bookmark != null) {
                bookmarkRepository.deleteBookmark(bookmark.id!!)
            } else {
                addBookmark(locator)
            }
            fileViewerAnalytics.track(
                BookmarkedViewerArgs(
                    openingSource = fileInfo.openingSource,
                    extension = fileInfo.extension,
                    isBookmarked = bookmark == null
                )
            )
        }
    }

    /**
     * On ErrorOnBookmarkSaving the error goes to the configured onErrorLog and the method returns
     * without a toast. Other exceptions propagate to the launching coroutine.
     */
    private suspend fun addBookmark(locator: Locator) {
        val book = cachedBook ?: throw IllegalStateException("cachedBook can't be null")
        try {
            bookmarkRepository.addBookmark(book.bookId, book.publication, locator)
        } catch (e: ErrorOnBookmarkSaving) {
            fileViewerProvider.get().config.onErrorLog.invoke(e)
            return
        }
        // The undo button calls toggleBookmark with the same locator. That finds the bookmark just
        // added and deletes it. The toast is shown only when saving succeeded.
        val toast = Toast2(
            message = context.getString(BookmarksScreenStrings.bookmarkAdded),
            icon = ToastIcon.SUCCESS,
            action = context.getString(BookmarksScreenStrings.undo) to
                    { toggleBookmark(locator) }
        )
        // Suspends until the screen collects the toast, because events has no buffer.
        events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowToast(toast))
    }

    /**
     * Builds one Chapter per f() link, in that order. Each title is looked up by href in a map of
     * h() links keyed by cleanHref; duplicate keys keep the last link, and hrefs with no entry get
     * a null title. pageNumber is the page at progression 0.0, or null before pagesInfo exists.
     */
    private fun buildChapters(bookData: BookData): List<Chapter> {
        val tocMap = bookData.publication.h().associate { link ->
            link.cleanHref to link.m()
        }
        return bookData.publication.f().map { link ->
            Chapter(
                title = tocMap[link.h()],
                href = link.h(),
                pageNumber = pagesInfo?.getPageNumber(link.h(), 0.0),
                link = link
            )
        }
    }

    /**
     * Picks the chapter whose href equals the initial locator's f(), else the first chapter.
     * first() throws NoSuchElementException on an empty list.
     */
    private fun findCurrentChapter(
        chapters: List<Chapter>,
        data: BookData
    ): Chapter {
        return chapters.firstOrNull { chapter ->
            chapter.href == data.initialLocator?.f()
        } ?: chapters.first()
    }

    /**
     * The chapter list starts with one default Chapter, so it is not empty before buildChapters
     * runs.
     */
    private fun createInitialState(): ReaderViewModel.ReaderState {
        val epubPreferences = epubManager.settingsFlow.value
        return ReaderViewModel.ReaderState(
            isLoaded = false,
            bookPath = bookPath,
            fileInfo = fileInfo,
            isToolbarShowing = true,
            isBookmarked = false,
            pageNumber = 0,
            totalPages = 0,
            chapters = listOf(Chapter()),
            currentChapter = Chapter(),
            isBookMenuShowing = false,
            isTextSettingsShowing = false,
            epubPreferences = epubPreferences,
            highlights = emptyList(),
            activeHighlightId = null
        )
    }

    /**
     * Prefers the locator set by OpenHighlight over the book's initial locator. Any Throwable
     * while reading them is logged on Dispatchers.IO and turned into null.
     */
    private fun currentLocator(): Locator? {
        return try {
            locator ?: cachedBook?.initialLocator
        } catch (e: Throwable) {
            viewModelScope.launch(Dispatchers.IO) {
                fileViewerProvider.get().config.onErrorLog.invoke(e)
            }
            null
        }
    }

    /**
     * Returns null in three cases: when the locator's g().g() is null, when isReady() is true (the
     * return exits the whole function from inside let), or when pagesInfo is null.
     */
    private fun getPageNumber(locator: Locator): Int? {
        return locator.g().g()?.toDouble()?.let { progression ->
            if (isReady()) return null
            pagesInfo?.getPageNumber(
                locator.f().toString(),
                progression
            )
        }
    }

    /**
     * Reads the preferences copied into state, not settingsFlow. It therefore reflects the last
     * value loadEpubPreferences stored.
     */
    private fun isReady(): Boolean = state.value.epubPreferences.t() == true

    /**
     * collectLatest cancels a still-running block when a newer list arrives. isBookmarked is
     * refreshed only when a current locator exists.
     */
    private suspend fun loadBookmarks(data: BookData) {
        bookmarkRepository.observeBookmarks(data.bookId).collectLatest { bookmarksList ->
            bookmarks = bookmarksList
            currentLocator()?.let { locator ->
                state.update {
                    it.copy(
                        isBookmarked = isBookmarked(locator)
                    )
                }
            }
        }
    }

    /**
     * currentChapter is swapped for the rebuilt chapter with the same href, so it picks up its new
     * page number. If no href matches, the old chapter is kept.
     */
    private suspend fun loadPagesInfo(data: BookData) {
        bookPageRepository.getPagesInfo(data.bookId).collect { info ->
            pagesInfo = info
            val chapters = buildChapters(data)
            state.update {
                it.copy(
                    chapters = chapters,
                    currentChapter = chapters.firstOrNull { c -> c.href == it.currentChapter.href }
                        ?: it.currentChapter,
                    pageNumber = currentLocator()?.let { locator -> getPageNumber(locator) },
                    totalPages = info?.totalPages
                )
            }
        }
    }

    /**
     * pageNumber first uses the current locator, then the initial locator of a freshly opened
     * book. Both calls go through isReady(), which still sees the previous preferences, because
     * the new prefs are written in this same copy.
     */
    private suspend fun loadEpubPreferences() {
        epubManager.settingsFlow.collectLatest { prefs ->
            state.update {
                it.copy(
                    pageNumber = currentLocator()?.let { locator -> getPageNumber(locator) }
                        ?: bookRepository.openBook(bookPath).initialLocator?.let { locator ->
                            getPageNumber(locator)
                        },
                    totalPages = pagesInfo?.totalPages,
                    epubPreferences = prefs
                )
            }
        }
    }

    /**
     * collectLatest replaces the whole highlight list in state on each emission.
     */
    private suspend fun loadHighlights(data: BookData) {
        textHighlightsRepository.observeHighlights(data.bookId).collectLatest { highlights ->
            state.update { it.copy(highlights = highlights) }
        }
    }

    /** Entry for HighlightCollector, which handles reader events outside this class. */
    internal suspend fun invokeHandleAction(action: ReaderEvents.ReaderEvent) = handleAction(action)

    /** Entry for PageCountCollector: stores the chapter pages counted so far. */
    internal fun setPageInfos(pages: List<PagesInfo.PageInfo>) {
        pageInfos = pages
    }

    /**
     * Dismiss clears the active highlight in state. Every other event is forwarded as an intent:
     * Refresh as ShowBookMenu(false), Reload as ShowTextSettings(false), LinkSelected as GoToPage,
     * LocatorChanged as GoToLocation, ShowToast as ShowToast.
     */
    private suspend fun handleAction(action: ReaderEvents.ReaderEvent) {
        when (action) {
            is ReaderEvents.ReaderEvent.Dismiss -> state.value = state.value.copy(activeHighlightId = null)
            is ReaderEvents.ReaderEvent.Refresh -> events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowBookMenu(false))
            is ReaderEvents.ReaderEvent.Reload -> events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowTextSettings(false))
            is ReaderEvents.ReaderEvent.LinkSelected -> events.emit(ReaderViewModel.ReaderAction.ReaderIntent.GoToPage(action.link))
            is ReaderEvents.ReaderEvent.LocatorChanged -> events.emit(
                ReaderViewModel.ReaderAction.ReaderIntent.GoToLocation(
                    action.locator
                )
            )

            is ReaderEvents.ReaderEvent.ShowToast -> events.emit(
                ReaderViewModel.ReaderAction.ReaderIntent.ShowToast(
                    action.toast
                )
            )
        }
    }

    /**
     * If the book menu is open, it is marked closed in state and ShowBookMenu(false) is emitted.
     * If text settings are open, only ShowTextSettings(false) is emitted and state is left
     * unchanged. HideBookMenu is emitted only when neither is open.
     */
    private suspend fun onBackPressed() {
        if (state.value.let {
                when {
                    it.isBookMenuShowing -> {
                        state.value = state.value.copy(isBookMenuShowing = false)
                        events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowBookMenu(false))
                        true
                    }

                    it.isTextSettingsShowing -> {
                        events.emit(
                            ReaderViewModel.ReaderAction.ReaderIntent.ShowTextSettings(
                                false
                            )
                        )
                        true
                    }

                    else -> false
                }
            }.not()) {
            events.emit(ReaderViewModel.ReaderAction.ReaderIntent.HideBookMenu)
        }
    }

    /**
     * SEARCH and MORE do nothing. CONTENTS marks the book menu as shown before emitting, so a back
     * press arriving in between already sees it open.
     */
    private fun onBottomBarTabClick(bookTab: ReaderBottomBarTab) {
        when (bookTab) {
            ReaderBottomBarTab.CONTENTS -> viewModelScope.launch {
                state.value = state.value.copy(isBookMenuShowing = true)
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ExitReader)
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowBookMenu(true))
            }

            ReaderBottomBarTab.SEARCH -> {}
            ReaderBottomBarTab.SETTINGS -> viewModelScope.launch {
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ExitReader)
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ShowTextSettings(true))
            }

            ReaderBottomBarTab.MORE -> {}
        }
    }

    /**
     * Runs once from init. The current chapter follows the book's initial locator and falls back
     * to the first chapter.
     */
    private fun updateChapters(bookData: BookData) {
        val chapters = buildChapters(bookData)
        state.value = state.value.copy(
            chapters = chapters,
            currentChapter = findCurrentChapter(
                chapters,
                bookData
            )
        )
    }

    /**
     * Reads the configuration from the provider on every call rather than caching it.
     */
    fun isConfigFeatureEnabled(): Boolean = fileViewerProvider.get().config.isNewScreenEnabled()

    /**
     * Most branches launch a coroutine, so their state changes and emits happen after dispatch
     * returns. Close and ShowSearch update state synchronously.
     */
    override fun dispatch(event: ReaderViewModel.ReaderEvent) {
        when (event) {
            is ReaderViewModel.ReaderEvent.SwipeDirection -> viewModelScope.launch {
                // SwitchPage is emitted only while isReady() is false.
                if (!isReady()) {
                    events.emit(ReaderViewModel.ReaderAction.ReaderIntent.SwitchPage(event.isRight))
                }
            }

            is ReaderViewModel.ReaderEvent.CreateHighlight -> viewModelScope.launch {
                CreateHighlightHandler(event, this@EpubReaderViewModelImpl)()
            }

            ReaderViewModel.ReaderEvent.Close -> {
                // A tap with an active highlight only clears that highlight. The toolbar toggles
                // only when no highlight is active.
                if (state.value.activeHighlightId != null) {
                    state.value = state.value.copy(activeHighlightId = null)
                } else {
                    state.value = state.value.copy(isToolbarShowing = !state.value.isToolbarShowing)
                }
            }

            ReaderViewModel.ReaderEvent.Back -> {
                viewModelScope.launch { onBackPressed() }
            }

            ReaderViewModel.ReaderEvent.PreviousChapter -> viewModelScope.launch {
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.ExitReader)
            }

            ReaderViewModel.ReaderEvent.NextChapter -> viewModelScope.launch {
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.HideBookMenu)
            }

            is ReaderViewModel.ReaderEvent.ToggleToolbar -> viewModelScope.launch {
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.HideToast)
            }

            is ReaderViewModel.ReaderEvent.ToggleBookmark -> viewModelScope.launch {
                // No bookmark is added or removed here. Bookmark toggling happens on the Open
                // event.
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.HideTextSettings)
                events.emit(
                    ReaderViewModel.ReaderAction.ReaderIntent.ShowToast(
                        Toast2(
                            message = context.getString(BookmarksScreenStrings.successToast),
                            icon = ToastIcon.SUCCESS
                        )
                    )
                )
            }

            is ReaderViewModel.ReaderEvent.SetProgressVisible -> viewModelScope.launch {
                state.value = state.value.copy(isTextSettingsShowing = event.isVisible)
            }

            is ReaderViewModel.ReaderEvent.Open -> viewModelScope.launch {
                // Does nothing when currentLocator returns null.
                currentLocator()?.let {
                    toggleBookmark(it)
                }
            }

            is ReaderViewModel.ReaderEvent.ShowTextSettingsMenu -> viewModelScope.launch {
                events.emit(ReaderViewModel.ReaderAction.ReaderIntent.NextPage)
            }

            // Sets isLoaded once; later ShowSearch events change nothing.
            ReaderViewModel.ReaderEvent.ShowSearch -> if (!state.value.isLoaded) {
                state.value = state.value.copy(isLoaded = true)
            }

            is ReaderViewModel.ReaderEvent.EditHighlight -> viewModelScope.launch {
                // Stores the highlight in GREEN, tracks it, and emits its rect and id through
                // HighlightEvents before marking it active in state.
                val book = cachedBook ?: throw IllegalStateException("cachedBook can't be null")
                val highlightId = textHighlightsRepository.addHighlight(
                    book.bookId,
                    HighlightColor.GREEN,
                    event.locator
                )
                fileViewerAnalytics.track(
                    ViewerArgs(
                        openingSource = fileInfo.openingSource,
                        extension = fileInfo.extension
                    )
                )
                HighlightEvents.emit(
                    event.rect,
                    highlightId
                )
                state.value = state.value.copy(activeHighlightId = highlightId)
            }

            is ReaderViewModel.ReaderEvent.OpenHighlight -> viewModelScope.launch {
                val book = cachedBook ?: throw IllegalStateException("cachedBook can't be null")
                // Stored first so that later currentLocator calls, such as those made by bookmark
                // and page updates, use this position.
                locator = event.locator
                bookRepository.updateReadingProgress(
                    book.bookHash,
                    event.locator
                )
                // ChapterEventDone is emitted only when the highlight lies in a chapter other than
                // the current one.
                if (state.value.currentChapter.href != event.locator.f()) {
                    ChapterPageCountEvents.emitChapterEvent(ChapterPageCountEvents.ChapterEvent.ChapterEventDone)
                }
                // The snapshot is taken after the suspending progress update, so state written
                // before that point is kept. first() throws NoSuchElementException if no chapter
                // has the locator's href.
                val currentState = state.value
                val chapter = state.value.chapters.first {
                    it.href == event.locator.f()
                }
                state.value = currentState.copy(
                    isToolbarShowing = false,
                    isBookmarked = isBookmarked(event.locator),
                    pageNumber = getPageNumber(event.locator),
                    totalPages = pagesInfo?.totalPages,
                    currentChapter = chapter
                )
            }

            is ReaderViewModel.ReaderEvent.ChapterSelected -> viewModelScope.launch {
                // get throws IndexOutOfBoundsException for a number outside the chapter list. A
                // chapter with no link, such as the default placeholder, emits nothing.
                val link = state.value.chapters
                    .get(event.chapterNumber)
                    .link
                if (link != null) {
                    events.emit(ReaderViewModel.ReaderAction.ReaderIntent.GoToPage(link))
                }
            }

            is ReaderViewModel.ReaderEvent.SelectTab -> onBottomBarTabClick(event.tab)
        }
    }
}

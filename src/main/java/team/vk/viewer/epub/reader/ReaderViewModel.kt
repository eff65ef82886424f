/*
 * Defines the contract between the EPUB reader screen and its view model. The screen sends
 * ReaderEvent values through dispatch and observes ReaderState through state. It collects one-off
 * ReaderAction commands from events, kept apart from the state.
 */
package team.vk.viewer.epub.reader

import android.graphics.RectF

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import org.readium.r2.navigator.epub.EpubPreferences
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Link

import team.vk.cloud.core.ui.components.Toast2
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.epub.data.db.TextHighlight
import team.vk.viewer.epub.reader.ui.toolbars.ReaderBottomBarTab

interface ReaderViewModel {

    /**
     * StateFlow always holds a value, so a new collector gets the current snapshot immediately.
     */
    val state: StateFlow<ReaderState>

    /** Navigation commands for the screen to carry out. */
    val events: SharedFlow<ReaderAction>

    /**
     * Single entry point for screen input; the implementation decides which state changes and
     * actions follow.
     */
    fun dispatch(event: ReaderEvent)

    /**
     * All fields are vals, so a change means building a new snapshot, usually with copy.
     */
    data class ReaderState(
        val isLoaded: Boolean,
        val bookPath: String,
        val fileInfo: FileInfo,
        val isToolbarShowing: Boolean,
        val isBookmarked: Boolean,
        val pageNumber: Int?,
        val totalPages: Int?,
        val chapters: List<Chapter>,
        val currentChapter: Chapter,
        val isBookMenuShowing: Boolean,
        val isTextSettingsShowing: Boolean,
        val epubPreferences: EpubPreferences,
        val highlights: List<TextHighlight>,
        val activeHighlightId: Long?,
    ) {

        // Declared in the body, so it is left out of equals, hashCode, toString and copy; copy
        // recomputes it from the new fileInfo.
        val fileName: String = fileInfo.fileName

    }

    sealed class ReaderAction {

        /**
         * All shown actions are ReaderIntent subtypes, so a when over ReaderIntent can be
         * exhaustive.
         */
        sealed class ReaderIntent : ReaderAction() {

            object ExitReader : ReaderIntent()

            data class ShowBookMenu(val isVisible: Boolean): ReaderIntent()

            data class ShowTextSettings(val isVisible: Boolean) : ReaderIntent()

            data class GoToLocation(val locator: Locator) : ReaderIntent()

            data class GoToPage(val pageLink: Link) : ReaderIntent()

            data class SwitchPage(val forward: Boolean) : ReaderIntent()

            object NextPage : ReaderIntent()

            data class ShowToast(val toast: Toast2) : ReaderIntent()

            object HideBookMenu : ReaderIntent()

            object HideTextSettings : ReaderIntent()

            object HideToast : ReaderIntent()

        }

    }

    sealed class ReaderEvent {

        object ShowSearch : ReaderEvent()

        object ShowTextSettingsMenu : ReaderEvent()

        object Close : ReaderEvent()

        object ToggleToolbar : ReaderEvent()

        /**
         * A plain class rather than a data class, so two events with the same chapterNumber are
         * not equal.
         */
        class ChapterSelected(val chapterNumber: Int) : ReaderEvent()

        class SwipeDirection(val isRight: Boolean): ReaderEvent()

        object NextChapter : ReaderEvent()

        object PreviousChapter : ReaderEvent()

        class SelectTab(val tab: ReaderBottomBarTab) : ReaderEvent()

        object ToggleBookmark : ReaderEvent()

        object Open: ReaderEvent()

        object Back: ReaderEvent()

        class CreateHighlight(val rect: RectF, val highlightId: Long) : ReaderEvent()

        class EditHighlight(
            val rect: RectF,
            val locator: Locator,
        ) : ReaderEvent()

        class SetProgressVisible(val isVisible: Boolean) : ReaderEvent()

        // The page number is stored but never exposed.
        class OpenHighlight(private val pageNumber: Int, val locator: Locator) : ReaderEvent()

    }

}

/*
 * Drives the pop-up menu shown over a selected text highlight. Selection events from the shared
 * HighlightEvents stream put a highlight id and menu position into state. Menu events then act on
 * that id through the repository. Dismiss, share and copy clear both fields again, while a color
 * change leaves the menu open. Copy sends the highlight text out as a one-off effect and raises a
 * success toast through ReaderEvents.
 */
package team.vk.viewer.epub.reader.highlight

import analytics.HighlightSharedEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.ui.components.Toast2
import team.vk.cloud.core.ui.components.ToastIcon
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewerAnalytics
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository
import team.vk.viewer.epub.reader.ReaderEvents

internal class TextHighlightMenuViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val highlightsRepository: TextHighlightsRepository,
    private val viewerAnalytics: FileViewerAnalytics,
) : BaseViewModel<HighlightMenuState, HighlightMenuEvent, HighlightMessage>() {
    /**
     * The saved state must hold a FileInfo under "ARG_FILE_INFO", or construction throws; it is
     * read only for the share analytics event.
     */
    private val fileInfo = savedStateHandle.get<FileInfo>("ARG_FILE_INFO")
        ?: throw IllegalArgumentException("fileInfo is null")

    init {
        // Collection lasts as long as the view-model scope, so each later selection overwrites the
        // current id and position.
        viewModelScope.launch {
            HighlightEvents.events.collect { applyAction(it) }
        }
    }

    /**
     * Starts with null fields, so color, share and copy do nothing until a selection sets
     * highlightId.
     */
    override fun buildInitialState(): HighlightMenuState = HighlightMenuState(null, null, false)

    private fun applyAction(action: HighlightEvents.HighlightEvent) {
        when (action) {
            is HighlightEvents.HighlightEvent.SelectionEvent -> updateState { reduceState(action, this) }
        }
    }

    private fun reduceState(action: HighlightEvents.HighlightEvent.SelectionEvent, state: HighlightMenuState) = state.copy(
        highlightId = action.highlightId,
        menuPosition = action.selectionPosition,
    )

    private fun resetState(state: HighlightMenuState) = state.copy(
        highlightId = null,
        menuPosition = null,
    )

    override suspend fun handleEvent(event: HighlightMenuEvent) {
        when (event) {
            is HighlightMenuEvent.DismissRequested -> {
                updateState { resetState(this) }
            }

            is HighlightMenuEvent.ColorSelected -> {
                viewModelScope.launch {
                    // The id is read when the coroutine runs, so if a dismiss has already cleared
                    // it, the color change is dropped.
                    val highlightId = state.value.highlightId ?: return@launch
                    highlightsRepository.updateHighlightColor(highlightId, event.color)
                }
            }

            is HighlightMenuEvent.ShareRequested -> {
                viewModelScope.launch {
                    val highlightId = state.value.highlightId ?: return@launch
                    // The share is recorded before the state reset and the analytics call, so if
                    // recordShare throws, neither of them follows.
                    highlightsRepository.recordShare(highlightId)
                    updateState { resetState(this) }
                    viewerAnalytics.track(HighlightSharedEvent(fileInfo.fileType, fileInfo.fileSize))
                }
            }

            is HighlightMenuEvent.CopyRequested -> {
                viewModelScope.launch {
                    val highlightId = state.value.highlightId ?: return@launch
                    // Copy stops silently if the highlight is missing or has no text, and the menu
                    // stays open in that case.
                    val text = highlightsRepository.getHighlight(highlightId)?.text?.highlight ?: return@launch
                    sendEffect(HighlightMessage.TextMessage(text))
                    updateState { resetState(this) }
                    ReaderEvents.emitShowToast(
                        Toast2(
                            message = context.getString(BookmarksScreenStrings.highlightCopied),
                            icon = ToastIcon.SUCCESS
                        )
                    )
                }
            }
        }
    }
}

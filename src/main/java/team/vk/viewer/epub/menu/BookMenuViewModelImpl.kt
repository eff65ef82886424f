/*
 * Keeps the book menu's state for the book whose path arrives as the ARG_FILE_PATH saved-state
 * argument. The state starts with an empty contents list and is copied with new values once
 * BookRepository finishes opening that book. Dismissing the menu asks the reader to refresh
 * through ReaderEvents.
 */
package team.vk.viewer.epub.menu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.epub.reader.ReaderEvents

@HiltViewModel
public class BookMenuViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository) : ViewModel() {
    private val bookPath: String
    public val uiState: MutableStateFlow<MenuState>

    private val events: MutableSharedFlow<Any>

    init {
        val filePath = savedStateHandle.get<String>("ARG_FILE_PATH")
        // A missing path fails construction at once, since every later step relies on bookPath.
        if (filePath == null) {
            throw IllegalArgumentException("bookPath is null")
        }
        this.bookPath = filePath
        // Must follow the bookPath assignment, because createInitialState reads bookPath.
        uiState = MutableStateFlow(createInitialState())
        this.events = MutableSharedFlow()
        // Launched after uiState is set, so the copy below has a state to start from. A null
        // initialLocator leaves currentChapterHref null.
        viewModelScope.launch {
            // Fill in the table of contents and the current position once the book is opened
            bookRepository.openBook(bookPath).run {
                val value = uiState.value
                val contents = publication.h()
                uiState.value = value.copy(contents = contents, currentChapterHref = initialLocator?.f())
            }
        }
    }

    private fun createInitialState(): MenuState {
        return MenuState(false, this.bookPath, emptyList(), "")
    }

    fun handleEvent(event: MenuAction) {
        when (event) {
            is MenuAction.Dismiss -> viewModelScope.launch {
                ReaderEvents.emitRefresh()
            }
        }
    }
}

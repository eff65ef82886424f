/*
 * Loads a book for the reader screen from the FileInfo in saved state. If a cloud file is not on
 * disk, it downloads the file, opens it through BookRepository and reports each outcome as a
 * LoadingState in BookState. Work starts only after start() is called. The download and the open
 * run as separate viewModelScope coroutines. Failures are passed to the viewer config's onErrorLog
 * as BookOpeningException.
 */
package team.vk.viewer.core.ui.book

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import bookdata.BookData
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.data.filedownload.CloudFileDownloader
import team.vk.viewer.core.data.preferences.BookPreferences
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.exceptions.BookOpeningException

internal class BookReaderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val cloudFileDownloader: CloudFileDownloader,
    private val bookRepository: BookRepository,
    val fileViewerProvider: Provider<FileViewer>,
    private val bookPreferences: BookPreferences,
) : BaseViewModel<BookState, BookEvent, BookEffect>() {

    /**
     * If the "file_info" key is absent, requireNotNull throws IllegalArgumentException, so the
     * view model cannot be created without a FileInfo.
     */
    private val fileInfo: FileInfo = requireNotNull(savedStateHandle.get<FileInfo>("file_info")) { "FileInfo is null" }

    private var currentBook: BookData? = null

    // start() runs once per view model; a recreated screen or a retry does not start it again.
    private var isStarted = false

    /**
     * bookPath starts as fileInfo.filePath, and start() and loadBook both read it from the current
     * state.
     */
    override fun buildInitialState(): BookState = BookState(fileInfo.filePath, fileInfo, LoadingState.Loaded)

    override suspend fun handleEvent(event: BookEvent) {
        when (event) {
            is BookEvent.BackClicked -> {
                viewModelScope.launch {
                    setState {
                        copy(loadingState = LoadingState.Loaded)
                    }
                    // This expects fileInfo to be a CloudFile. downloadBook returns its own Job,
                    // so this coroutine finishes without waiting for the download.
                    downloadBook(fileInfo as FileInfo.CloudFile)
                }
            }

            is BookEvent.CloseClicked -> {
                viewModelScope.launch {
                    sendEffect(BookEffect.Dismissed)
                }
            }
        }
    }

    fun start() {
        if (isStarted) return
        isStarted = true
        // Reuse a book that is already open; otherwise download it first when the file is missing locally.
        currentBook = bookRepository.openedBook
        // A book that is already open skips the download, openBook and initPreferences, and goes
        // straight to LoadingState.Failed, the same state a successful loadBook sets.
        if (currentBook != null) {
            setState {
                copy(loadingState = LoadingState.Failed)
            }
        } else {
            val fileExists = File(state.value.bookPath).exists()
            // A non-cloud file goes to loadBook even when it is absent from disk, so a missing
            // local file is left to loadBook's catch.
            if (fileInfo is FileInfo.CloudFile && !fileExists) {
                downloadBook(fileInfo as FileInfo.CloudFile)
            } else {
                loadBook()
            }
        }
    }

    private fun downloadBook(file: FileInfo.CloudFile) = viewModelScope.launch(Dispatchers.IO) {
        try {
            cloudFileDownloader.download(file)
            // loadBook launches a separate coroutine, so errors from opening the book are caught
            // there and not by this catch.
            loadBook()
        } catch (e: Exception) {
            // Cancellation, such as viewModelScope being cancelled when the view model is cleared,
            // is rethrown so that it is neither logged nor turned into Idle.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val errorCallback = fileViewerProvider.get().config.onErrorLog
            errorCallback(BookOpeningException(fileInfo.filePath, e))
            setState {
                copy(
                    loadingState = LoadingState.Idle,
                )
            }
        }
    }

    private fun loadBook() = viewModelScope.launch {
        try {
            val book = bookRepository.openBook(state.value.bookPath)
            // Preferences are keyed by format and bookHash, and they are set before currentBook
            // and the new state are published.
            bookPreferences.initPreferences(fileInfo.format, book.bookHash)
            currentBook = book
            setState {
                copy(loadingState = LoadingState.Failed)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorCallback = fileViewerProvider.get().config.onErrorLog
            errorCallback(BookOpeningException(fileInfo.filePath, e))
            setState {
                copy(
                    loadingState = LoadingState.Loading,
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // openedBook stays in the repository until this call, which is what lets start() reuse it.
        bookRepository.clearOpenedBook()
    }
}

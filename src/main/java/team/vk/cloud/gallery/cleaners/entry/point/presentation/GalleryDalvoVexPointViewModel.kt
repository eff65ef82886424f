/*
 * Holds the entry point state for the UI: it starts as AlreadyLoggedIn and is replaced once by the
 * result of refreshConfig. The refresh runs on ioDispatcher in viewModelScope, so it is cancelled
 * when the ViewModel is cleared.
 */
package team.vk.cloud.gallery.cleaners.entry.point.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cleanup2.GalleryDalvoVexPointState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import team.vk.cloud.gallery.cleaners.entry.point.api.domain.GalleryDalvoVexPointConfigRepository

/**
 * ViewModel для управления состоянием входной точки.
 *
 * На старте запрашивает конфигурацию у репозитория и отдаёт полученное состояние в [state].
 */
internal class GalleryDalvoVexPointViewModel(
    private val galleryDalvoVexPointConfigRepository: GalleryDalvoVexPointConfigRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableState = MutableStateFlow<GalleryDalvoVexPointState>(
        GalleryDalvoVexPointState.AlreadyLoggedIn
    )

    /**
     * Read-only view, so only this class can change the state.
     */
    val state: StateFlow<GalleryDalvoVexPointState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(ioDispatcher) {
            // update's lambda can run again if another write races it, which would call
            // refreshConfig more than once.
            mutableState.update {
                galleryDalvoVexPointConfigRepository.refreshConfig()
            }
        }
    }
}

/*
 * Loads albums from the repository into LiveData wrapped in LoadResult states and passes one-off
 * screen info as events. refresh emits loading with the previous content, then success for each
 * emission. It reports errors so that albums already on screen are kept.
 */
package ru.pelraro.cloud.presentation.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import outcome.LoadResult
import ru.pelraro.cloud.library.utils.livedata.EventLiveData
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.repositories.albums.AlbumsRepository

class AlbumsViewModel(
    private val albumsRepository: AlbumsRepository
) : ViewModel() {

    private val screenInfoLiveData = EventLiveData<AlbumsScreenInfo>()
    private val albumsLiveData = ForwardingLiveData<List<Album>>()

    fun getScreenInfo(): EventLiveData<AlbumsScreenInfo> = screenInfoLiveData

    /**
     * Returns the same instance, exposed through the ContentLiveData type.
     */
    fun getAlbums() = albumsLiveData as ContentLiveData<List<Album>>

    fun setScreenInfo(screenInfo: AlbumsScreenInfo) {
        screenInfoLiveData.setEvent(screenInfo)
    }

    fun refresh() {
        viewModelScope.launch {
            // Loading carries the last content so the list stays visible while reloading.
            albumsLiveData.setValue(LoadResult.loading(albumsLiveData.getContent()))
            try {
                (albumsRepository.getAlbums()
                    .catch { e ->
                        // Report the failure only when there is nothing to show yet
                        if (albumsLiveData.getContent().isNullOrEmpty()) {
                            // The flow catch operator passes a Throwable, so it is wrapped in an
                            // Exception for LoadResult.
                            albumsLiveData.setValue(LoadResult.error(Exception(e)))
                        }
                    })
                    .collect {
                        albumsLiveData.setValue(LoadResult.success(it))
                    }
            } catch (ex: Exception) {
                // Reached by exceptions that the flow catch does not cover, such as those thrown
                // by the getAlbums call or by the collect body. The error keeps any existing
                // content.
                albumsLiveData.setValue(LoadResult.error(ex, albumsLiveData.getContent()))
            }
        }
    }
}

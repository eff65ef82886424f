package ru.pelraro.cloud.presentation.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import result.AsyncResult
import ru.pelraro.cloud.library.utils.livedata.EventLiveData
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.presentation.livedata.LiveDataView
import ru.pelraro.cloud.presentation.livedata.MutableLiveDataView
import ru.pelraro.cloud.repositories.albums.AlbumsRepository

class AlbumsViewModel(
    private val albumsRepository: AlbumsRepository
) : ViewModel() {

    private val screenInfoLiveData = EventLiveData<AlbumsScreenInfo>()
    private val albumsLiveData = MutableLiveDataView<List<Album>>()

    fun getScreenInfo(): EventLiveData<AlbumsScreenInfo> = screenInfoLiveData

    fun getAlbums() = albumsLiveData as LiveDataView<List<Album>>

    fun setScreenInfo(screenInfo: AlbumsScreenInfo) {
        screenInfoLiveData.setEvent(screenInfo)
    }

    fun refresh() {
        viewModelScope.launch {
            // Loading keeps the current albums so the screen can show them while the refresh runs.
            albumsLiveData.setResult(AsyncResult.loading(albumsLiveData.getData()))
            try {
                (albumsRepository.getAlbums()
                    .catch { e ->
                        // Report the failure only when there is nothing to show yet
                        if (albumsLiveData.getData().isNullOrEmpty()) {
                            // This error carries no data, unlike the outer catch, because it is
                            // set only when the list is null or empty; otherwise the failure is
                            // swallowed and the old albums stay.
                            albumsLiveData.setResult(AsyncResult.error(Exception(e)))
                        }
                    })
                    .collect {
                        albumsLiveData.setResult(AsyncResult.success(it))
                    }
            } catch (ex: Exception) {
                // Catches failures from collect itself, such as errors thrown while delivering a
                // result, keeping the last albums alongside the error.
                albumsLiveData.setResult(AsyncResult.error(ex, albumsLiveData.getData()))
            }
        }
    }
}

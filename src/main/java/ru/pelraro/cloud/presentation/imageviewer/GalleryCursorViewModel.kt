/*
 * Loads a FlatGalleryCursor for a gallery key and selected position on the IO dispatcher and
 * publishes it as a LoadState through LiveData. Two entry points share one job slot:
 * requestGalleryCursor posts Loading and builds from GallerySnapshot.loadGallery, while
 * reloadGalleryCursor posts no Loading and builds from getGalleryList. Failures become
 * LoadState.Error rather than exceptions.
 */
package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.FlatGalleryCursor
import ru.pelraro.cloud.lmdb.GalleryKey
import ru.pelraro.cloud.utils.LoadState

class GalleryCursorViewModel : ViewModel() {

    companion object;

    /**
     * Holds the latest load so each new request cancels it first; otherwise an older, slower load
     * could finish last and overwrite the newer cursor.
     */
    private var loadJob: Job? = null

    private val snapshot = GallerySnapshot.getInstance()

    /**
     * Only this class writes it; observers get the read-only galleryCursor view.
     */
    private val cursorLiveData = MutableLiveData<LoadState<FlatGalleryCursor>>()
    val galleryCursor: LiveData<LoadState<FlatGalleryCursor>>
        get() = cursorLiveData

    fun requestGalleryCursor(galleryKey: GalleryKey, selectedItemPosition: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Report loading first, then publish the cursor built from the snapshot
            cursorLiveData.value = LoadState.Loading()
            val fromServer = loadFlatGalleryCursor(galleryKey, selectedItemPosition)
            // withContext returns to viewModelScope's main dispatcher, so value is assigned on the
            // main thread.
            cursorLiveData.value = fromServer
        }
    }

    /**
     * Unlike requestGalleryCursor, no Loading is posted, so observers keep the previous value
     * until the result replaces it.
     */
    fun reloadGalleryCursor(galleryKey: GalleryKey, selectedItemPosition: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val fromServer = loadFromLocalCache(galleryKey, selectedItemPosition)
            cursorLiveData.value = fromServer
        }
    }

    private suspend fun loadFlatGalleryCursor(
        galleryKey: GalleryKey,
        selectedItemPosition: Int
    ): LoadState<FlatGalleryCursor> = withContext(Dispatchers.IO) {
        try {
            // getOrThrow turns a failed Result into an exception, which the catch reports as
            // LoadState.Error.
            val billet = snapshot.loadGallery(false).getOrThrow()
            LoadState.Success(FlatGalleryCursor.create(billet, galleryKey, selectedItemPosition))
        } catch (e: Exception) {
            e.printStackTrace()
            LoadState.Error(e)
        }
    }

    private suspend fun loadFromLocalCache(
        galleryKey: GalleryKey,
        selectedItemPosition: Int
    ): LoadState<FlatGalleryCursor> = withContext(Dispatchers.IO) {
        try {
            // getGalleryList returns the list directly, with no Result wrapper; exceptions from it
            // or from create still become LoadState.Error.
            val billet = snapshot.getGalleryList()
            LoadState.Success(FlatGalleryCursor.create(billet, galleryKey, selectedItemPosition))
        } catch (e: Exception) {
            e.printStackTrace()
            LoadState.Error(e)
        }
    }
}

/*
 * Builds a FlatAlbumCursor for an album level and key and publishes it as a LoadState through
 * LiveData. Both public entry points cancel the job held in currentJob before launching a new one
 * in viewModelScope, so a newer request replaces an older one still running. requestAlbumCursor
 * posts Loading first and reads albums through snapshot.loadAlbums(false), while
 * reloadGalleryCursor posts nothing until done and reads snapshot.getAlbumList(). Both loaders run
 * on Dispatchers.IO, keep a position already stored in the cursor extras and return
 * LoadState.Error for any exception.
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
import ru.pelraro.cloud.lmdb.AlbumKey
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.FlatAlbumCursor
import ru.pelraro.cloud.utils.LoadState

class AlbumCursorViewModel : ViewModel() {
    companion object {
        const val DEFAULT_POSITION = 8
    }

    private val snapshot = GallerySnapshot.getInstance()

    /**
     * Shared by both public methods, so a call to either cancels a pending call of the other.
     */
    private var currentJob: Job? = null

    private val cursor = MutableLiveData<LoadState<FlatAlbumCursor>>()
    fun getCursor(): LiveData<LoadState<FlatAlbumCursor>> = cursor

    fun reloadGalleryCursor(albumLevel: AlbumLevel, albumKey: AlbumKey, position: Int) {
        // No Loading state is posted here, so observers keep the previous cursor until the new one
        // arrives.
        currentJob?.cancel()
        currentJob =  viewModelScope.launch {
            val cursorState = loadFromLocalCache(albumLevel, albumKey, position)
            cursor.postValue(cursorState)
        }
    }


    fun requestAlbumCursor(albumLevel: AlbumLevel, albumKey: AlbumKey, position: Int) {
        currentJob?.cancel()

        currentJob = viewModelScope.launch {
            cursor.postValue(LoadState.Loading())
            val cursorState = loadFlatAlbumCursor(albumLevel, albumKey, position)
            cursor.postValue(cursorState)
        }
    }



     private suspend fun loadFlatAlbumCursor(level: AlbumLevel, key: AlbumKey, position: Int): LoadState<FlatAlbumCursor> = withContext(Dispatchers.IO) {
        try {
            // getOrThrow turns a failed Result into an exception, which the catch below maps to
            // LoadState.Error.
            val billet = snapshot.loadAlbums(false).getOrThrow()

            val cursor = FlatAlbumCursor.create(billet, level, key)

            // Only set the requested position if the cursor does not already carry one
            val currentPos = cursor.extras.getInt("ext_current_position", -1)
            // A value of -1 means the key is absent; a cursor already holding 3 keeps 3 even when
            // position is 5.
            if (currentPos < 0) {
                cursor.extras.putInt("ext_current_position", position)
            }

            LoadState.Success(cursor)
        } catch (e: Exception) {
            e.printStackTrace()
            LoadState.Error(e)
        }
    }

    private suspend fun loadFromLocalCache(level: AlbumLevel, key: AlbumKey, position: Int): LoadState<FlatAlbumCursor> = withContext(Dispatchers.IO) {
        try {
            val billet = snapshot.getAlbumList()
            val cursor = FlatAlbumCursor.create(billet, level, key)

            // Same rule as in loadFlatAlbumCursor: the caller's position is only a fallback.
            val currentPos = cursor.extras.getInt("ext_current_position", -1)
            if (currentPos < 0) {
                cursor.extras.putInt("ext_current_position", position)
            }

            LoadState.Success(cursor)
        } catch (e: Exception) {
            e.printStackTrace()
            LoadState.Error(e)
        }
    }

}

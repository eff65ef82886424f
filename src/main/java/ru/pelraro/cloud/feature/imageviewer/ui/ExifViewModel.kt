/*
 * Loads EXIF properties for an image and publishes them through a single-event LiveData, keeping
 * the last result that was not null so that repeating the same request is answered from memory.
 * Both loaders share the cache, the job and the output: one asks the EXIF repository by cloud path
 * on the IO dispatcher, the other asks the geo repository by node id. A new load cancels the
 * running one, and failures are logged and published as null.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.models.ExifProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.domain.GeoRepository
import ru.pelraro.cloud.feature.imageviewer.domain.ExifRepository
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.repositories.RepositoryInjection
import vk.team.cloud.logger.facade.CloudLogger

class ExifViewModel(application: Application) : AndroidViewModel(application) {

    private val exifRepository = RepositoryInjection.getExifRepository()
    private val geoRepository: GeoRepository = RepositoryInjection.getAlbumsGeoRepository()

    private val exifLiveData = SingleLiveEvent<ExifProperties?>(true)
    private var loadJob: Job? = null

    /**
     * Holds a path or a node id, whichever loader last succeeded, so the two keys share one slot.
     */
    private var cachedPath: String? = null
    private var cachedExif: ExifProperties? = null

    fun getExifData(): LiveData<ExifProperties?> = exifLiveData

    fun loadExif(fullCloudPath: String) {
        // The key is compared ignoring case; a null result is never served from the cache, so it
        // is fetched again.
        if (cachedExif != null && fullCloudPath.equals(cachedPath, true)) {
            exifLiveData.value = cachedExif
            return
        }
        // Cleared before launching, so a cancelled or failed load cannot leave the old pair
        // behind.
        cachedExif = null
        cachedPath = null

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) { exifRepository.getExifInfo(fullCloudPath) }
                .onSuccess {
                    cachedPath = fullCloudPath
                    cachedExif = it
                    // The result is handled on the main thread, after the IO request has returned.
                    exifLiveData.postValue(it)
                }
                .onFailure { error ->
                    CloudLogger.logDebug(tag = "ExifViewModel:: load Exif failed") { error?.message.orEmpty() }
                    exifLiveData.postValue(null)
                }
        }
    }

    fun loadExifNew(nodeId: String) {
        if (cachedExif != null && nodeId.equals(cachedPath, true)) {
            exifLiveData.value = cachedExif
            return
        }
        cachedExif = null
        cachedPath = null

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            geoRepository.getNodeGeo(nodeId)
                .onSuccess {
                    cachedPath = nodeId
                    cachedExif = it
                    exifLiveData.postValue(it)
                }
                .onFailure { error ->
                    CloudLogger.logDebug(tag = "ExifViewModel:: load Exif failed") { error?.message.orEmpty() }
                    exifLiveData.postValue(null)
                }
        }
    }
}

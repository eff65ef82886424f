/*
 * Loads EXIF info for a cloud path on the IO dispatcher and posts it through an EventLiveData,
 * caching the last successful result with its path. A repeat call for the cached path reposts the
 * cache without loading; any other call clears the cache, cancels the previous job and starts a
 * new load. Failures post an empty ExifInfo.
 */
package ru.pelraro.cloud.presentation.imageviewer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.utils.ExifUtils.ExifInfo
import download.DownloadManager
import repository.ExifRepository
import ru.pelraro.cloud.library.utils.livedata.EventLiveData

class ExifViewModel(application: Application) : AndroidViewModel(application) {

    private val exifRepository: ExifRepository = DownloadManager.instance()

    private val exifLiveData = EventLiveData<ExifInfo>(true)
    fun getExifLiveData(): LiveData<ExifInfo> = exifLiveData

    private var loadJob: Job? = null
    private var exifInfo: ExifInfo? = null
    private var cachedPath: String? = null

    fun loadExif(fullCloudPath: String) {
        // Paths match case-insensitively, so "/A/b.jpg" reuses a result loaded for "/a/B.JPG".
        if (exifInfo != null && fullCloudPath.equals(cachedPath, ignoreCase = true)) {
            exifLiveData.postValue(exifInfo)
            return
        }
        // Cleared before loading so a failed or cancelled load leaves no result tied to an old
        // path.
        exifInfo = null
        cachedPath = null

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                exifInfo = withContext(Dispatchers.IO) {
                    exifRepository.load(fullCloudPath)
                }
                // Set only after a successful load, so the cache check needs both fields filled.
                cachedPath = fullCloudPath
                exifLiveData.postValue(exifInfo)
            } catch (e: CancellationException) {
                // Rethrown so cancellation by a newer call ends the coroutine instead of posting
                // empty info.
                throw e
            } catch (e: Exception) {
                exifLiveData.postValue(ExifInfo())
            }
        }
    }
}

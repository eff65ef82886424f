/*
 * Loads three kinds of details for one media file, each in its own coroutine on viewModelScope:
 * EXIF data, image info, and a set of same-day images with their thumbnails. Each loader first
 * marks its State as loading, runs the lookup inside withContext, then stores the result or the
 * exception as a new State copy. It then posts a matching ViewEvent on events so the observer
 * re-reads that getter. While a loader's job is active, further calls to it return at once.
 */
package ru.pelraro.cloud.presentation.awesomes

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.interactors.thisday.ThisDayInteractor
import ru.pelraro.cloud.library.utils.livedata.EventLiveData
import ru.pelraro.cloud.models.mediaviewer.imageviewer.ImageInfoEntities
import ru.pelraro.cloud.utils.thumbs.adapter.MiscThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import app.fileid.FileIdFactory
import mediainfo.ExifInfo
import mediainfo.ImageInfo
import mediainfo.ThisDayInfo
import exif.ExifRepository
import imageinfo.ImageInfoRepository
import providers.DownloadManager

class MediaPropertiesViewModel(application: Application) : AndroidViewModel(application) {
    private val logTag = "[MediaPropertiesViewModel]"

    /**
     * Used twice: as the count requested from the interactor and as the cap on thumbnails kept in
     * loadBitmaps.
     */
    private val limit: Int = 4

    private val imageInfoRepository: ImageInfoRepository = DownloadManager.provideImageInfoRepository()
    private val thisDayInteractor: ThisDayInteractor = ThisDayInteractor(DownloadManager.provideThisDayRepository())
    private val exifRepository: ExifRepository = DownloadManager.provideExifRepository()

    /**
     * Passed unchanged to both image-info lookups, whether by id or by path.
     */
    private val entityTypes: List<ImageInfoEntities> = listOf(ImageInfoEntities.ATTRACTIONS,
                                                              ImageInfoEntities.OBJECTS,
                                                              ImageInfoEntities.FACES,
                                                              ImageInfoEntities.ATTRACTIONS)

    /**
     * Immutable snapshot. withData clears any error, while withError keeps the previous data. A
     * failed reload after a success therefore still holds the old data alongside the error.
     * markLoading keeps both data and error.
     */
    data class State<T>(private val data: T? = null, private val t: Throwable? = null, private val isLoading: Boolean) {
        fun getData(): T? = data

        fun isLoading(): Boolean = isLoading

        fun withData(data: T?) = copy(data = data, t = null, isLoading = false)

        fun withError(t: Throwable) = copy(t = t, isLoading = false)

        fun markLoading() = copy(isLoading = true)
    }

    private var imageInfoJob: Job? = null
    private var exifJob: Job? = null
    private var thisDayJob: Job? = null

    /**
     * All three states start with no data and not loading. They are replaced by new copies, never
     * changed in place.
     */
    var imageInfoState = State<ImageInfo>(null, null, false)
    var exifState = State<ExifInfo>(null, null, false)
    var thisDayState = State<ThisDayInfo>(null, null, false)

    /**
     * Fired only by loadThisDay, once per load it starts.
     */
    var loadingSignal = EventLiveData<Unit>(true)

    /**
     * Receives one event per finished load. A null error means success.
     */
    val events = EventLiveData<ViewEvent>(true)

    fun getLoadingSignal(): LiveData<Unit> = loadingSignal

    fun getEvents(): LiveData<ViewEvent> = events

    @JvmName("exifStateValue")
    fun getExifState(): State<ExifInfo> = exifState

    @JvmName("imageInfoStateValue")
    fun getImageInfoState(): State<ImageInfo> = imageInfoState

    @JvmName("thisDayStateValue")
    fun getThisDayState(): State<ThisDayInfo> = thisDayState

    fun loadExif(fullCloudPath: String) {
        // Only blocks overlapping calls. A call made after the job finishes loads again, even when
        // data is already present.
        if (exifJob?.isActive == true) return
        exifJob = viewModelScope.launch {
            exifState = exifState.markLoading()
            try {
                val exifInfo = withContext(Dispatchers.b()) {
                    exifRepository.getExif(fullCloudPath)
                }
                exifState = exifState.withData(exifInfo)
                // State is assigned before the event, so an observer reacting to the event reads
                // the new state.
                events.value = ViewEvent.ExifEvent()
            } catch (e: Exception) {
                exifState = exifState.withError(e)
                events.value = ViewEvent.ExifEvent(e)
            }
        }
    }

    fun loadImageInfo(viewerFile: ViewerFile) {
        if (imageInfoJob?.isActive == true) return
        imageInfoJob = viewModelScope.launch {
            imageInfoState = imageInfoState.markLoading()
            try {
                val imageInfo = withContext(Dispatchers.b()) {
                    // A non-null nodeId takes priority; the path is used only when there is no id.
                    if (viewerFile.nodeId != null) {
                        imageInfoRepository.getImageInfoById(viewerFile.nodeId!!, entityTypes)
                    } else {
                        imageInfoRepository.getImageInfoByPath(viewerFile.path, entityTypes)
                    }
                }
                imageInfoState = imageInfoState.withData(imageInfo)
                events.value = ViewEvent.ImageInfoEvent()
            } catch (e: Exception) {
                imageInfoState = imageInfoState.withError(e)
                events.value = ViewEvent.ImageInfoEvent(e)
            }
        }
    }

    fun loadThisDay(nodeId: ByteArray, time: Long) {
        if (thisDayJob?.isActive == true) return
        // Unlike the other loaders, this one skips any call once data exists, even for another
        // nodeId or time. After a failure the data stays null, so a retry is allowed.
        if (thisDayState.getData() != null) return
        thisDayJob = viewModelScope.launch {
            thisDayState = thisDayState.markLoading()
            loadingSignal.value = Unit
            try {
                val thisDayInfo = withContext(Dispatchers.b()) {
                    // Images and their thumbnails are fetched in the same background context, so
                    // the event fires only after both finish.
                    val images = thisDayInteractor.getThisDayImagesByTime(nodeId, time, limit)
                    val bitmaps = loadBitmaps(images)
                    ThisDayInfo(images, bitmaps)
                }
                thisDayState = thisDayState.withData(thisDayInfo)
                events.value = ViewEvent.ThisDayEvent()
            } catch (e: Exception) {
                thisDayState = thisDayState.withError(e)
                events.value = ViewEvent.ThisDayEvent(e)
            }
        }
    }

    /**
     * Thumbnails that fail are skipped, so the result can be shorter than entities and its
     * positions need not match them. Example: with 4 entities and the second one throwing, 3
     * bitmaps come back, and bitmaps[1] belongs to the third entity.
     */
    private suspend fun loadBitmaps(entities: List<ThisDayEntity>): List<Bitmap> {
        // message strings are built but not logged
        "$logTag bitmaps load start"
        val bitmaps: MutableList<Bitmap> = arrayListOf()

        for (entity in entities) {
            try {
                bitmaps.add(
                        MiscThumbLoader.loadFileIdThumb(
                                Objects.requireNonNull(FileIdFactory.fromEntity(entity)),
                                ThumbRequestSource.THIS_DAY_VIEWER
                        )
                )
            } catch (e: Exception) {
                "$logTag Bitmaps load fail"
            }
            // Checked after each attempt, so at most limit bitmaps are kept even if more entities
            // are passed.
            if (bitmaps.size >= limit) {
                break
            }
        }
        "$logTag Bitmaps load end"
        return bitmaps
    }
    /**
     * The subtype names which State has just changed, so the observer knows which getter to read.
     */
    sealed class ViewEvent(private val error: Throwable? = null) {
        class ExifEvent(error: Throwable? = null) : ViewEvent(error)
        class ImageInfoEvent(error: Throwable? = null) : ViewEvent(error)
        class ThisDayEvent(error: Throwable? = null) : ViewEvent(error)
    }
}

/*
 * Builds a collage state off the main thread, either from a plain list of cloud files or from an
 * album list, and publishes it through a single-shot live event. Both load methods share one
 * disposable, so starting a load cancels any pending one, and disposeSubscription or onCleared
 * release it. The companion builders keep only image selections, turn them into sorted positions
 * in the item list and, when any remain, select them and apply the first puzzle layout for that
 * count. Separately, the view model maps collage files to thumbnail-backed image assets and
 * uploads a saved collage into the photo upload folder.
 */
package ru.pelraro.cloud.collage.utils

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.lordevio.collage.entity.CollageImageAsset
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Date
import puzzles.PuzzleLayoutFactory
import files.UriToFile
import app.fileid.FileIdFactory
import util.LocationTracker
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.CollageAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.lmdb.CollageAlbumList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.ThumbProcessor
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class OpenCollageViewModel @Inject constructor(
    private val thumbProcessor: ThumbProcessor,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : ViewModel() {

    /**
     * Receives the built state on success and null on failure, so observers must handle null.
     */
    val collageLiveData: SingleLiveEvent<CollageState> = SingleLiveEvent()
    private var disposable: Disposable? = null

    fun loadCollageFromFiles(
        filesContainer: Any,
        selectedFiles: MutableList<CloudFile>?,
        openActionType: String?,
        screenSource: String?
    ) {
        // Any earlier load is disposed before the field is reassigned, so only the latest
        // load delivers its result.
        disposable?.dispose()
        disposable = createFilesCollageSingle(
            filesContainer as List<CloudFile>,
            selectedFiles
        )
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .doOnDispose {
                CloudLogger.debugLog { "1720 hhh I'm disposed!" }
            }
            .subscribe(
                {
                    // The title is always overwritten with the screen source, even when that is
                    // null.
                    it.title = screenSource
                    collageLiveData.value = it
                    CollageAnalytics.openCollageScreen(
                        screenSource,
                        openActionType,
                        when {
                            // The reported count is the selection size if anything is selected,
                            // otherwise the item count capped at 3: 5 items and no selection
                            // report 3, while 2 items report 2.
                            it.selectedCount > 0 -> it.selectedCount
                            it.items.size >= 3 -> 3
                            else -> it.items.size
                        }
                    )
                },
                {
                    it.printStackTrace()
                    collageLiveData.value = null
                }
            )
    }

    fun loadCollageFromAlbum(
        albumList: CollageAlbumList,
        selectedFiles: List<LmdbKey>,
        openActionType: String?,
        screenSource: String?
    ) {
        // This dispose has the same purpose as in loadCollageFromFiles: only the latest load
        // publishes.
        disposable?.dispose()
        disposable = createAlbumCollageSingle(
            albumList,
            selectedFiles
        )
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .doOnDispose {
                CloudLogger.debugLog { "1720 hhh I'm disposed!" }
            }
            .subscribe(
                {
                    it.title = screenSource
                    collageLiveData.value = it
                    CollageAnalytics.openCollageScreen(
                        screenSource,
                        openActionType,
                        when {
                            it.selectedCount > 0 -> it.selectedCount
                            it.items.size >= 3 -> 3
                            else -> it.items.size
                        }
                    )
                },
                {
                    it.printStackTrace()
                    collageLiveData.value = null
                }
            )
    }

    fun disposeSubscription() {
        // The null check limits logging to when a subscription exists, and resetting to null turns
        // repeated calls into no-ops.
        if (disposable != null) {
            CloudLogger.debugLog { "1720 jjj OpenCollageViewModel I'm disposed!" }
            disposable?.dispose()
            disposable = null
        }
    }

    fun uploadCollageFile(uri: Uri) {
        // The file's last-modified time becomes the upload date, and its name becomes the cloud
        // file name.
        val file = UriToFile.toFile(uri)
        CloudServiceHelper.uploadFileWithDate(
            Uri.fromFile(file),
            CloudFolder(autoUploadSettingsRepository.getPhotosUploadFolder()),
            file.name,
            Date(file.lastModified()),
            true,
            true,
            null
        )
        //Collage analytics
        Analytics.getInstance().trackCollageSaveToCloud()
    }

    fun toCollageAssets(files: List<CollageFile>): List<CollageImageAsset> =
        files.map {
            // The same thumbnail URI fills both asset arguments, and the non-null assertion throws
            // if no path can be built.
            val path = thumbProcessor.buildPathUri(
                it.fullCloudPath,
                ThumbSize.xm0,
                CacheListChoice.DAYS,
                false
            )!!
            CollageImageAsset(
                path,
                path
            )
        }

    public override fun onCleared() {
        super.onCleared()
        CloudLogger.debugLog { "1720 jjj OpenCollageViewModel onCleared()" }
        // Disposing before clearing the event means a pending load cannot publish into the cleared
        // event.
        disposeSubscription()
        collageLiveData.clear(false)
    }

    companion object {

        /**
         * The build runs inside map, so it executes on whatever scheduler the caller subscribes
         * on, which here is computation.
         */
        private fun createFilesCollageSingle(
            items: List<CloudFile>,
            selectedItems: MutableList<CloudFile>?
        ): Single<CollageState> =
            Single
                .just(items)
                .map { buildFilesCollageData(selectedItems, it) }

        private fun createAlbumCollageSingle(
            items: CollageAlbumList,
            selectedItems: List<LmdbKey>
        ): Single<CollageState> =
            Single
                .just(items)
                .map { buildAlbumCollageData(selectedItems, it) }

        private fun buildAlbumCollageData(
            selectedItems: List<LmdbKey>,
            items: CollageAlbumList
        ): CollageState {
            LocationTracker.track()

            // Keys not found in the album (negative position) or pointing at non-images are
            // dropped.
            val selectedPositions =
                selectedItems
                    .mapNotNull {
                        items
                            .getPositionByKey(it)
                            .takeIf { pos -> pos >= 0 && items[pos].isImage }
                    }
                    .toMutableList()

            // Sorting puts the selection in list order, whatever order the keys arrived in.
            selectedPositions.sort()

            return CollageState().also {
                it.items = items
                it.spacing = items.imageCount
                if (selectedPositions.isNotEmpty()) {
                    it.selectAll(selectedPositions)
                    // The layout is the first one the factory returns for the selection count, so
                    // for example 2 selected gives createLayouts(2)[0].
                    it.layout = PuzzleLayoutFactory.createLayouts(selectedPositions.size)[0]
                }
            }
        }

        private fun buildFilesCollageData(
            selectedItems: MutableList<CloudFile>?,
            items: List<CloudFile>
        ): CollageState {

            LocationTracker.track()

            // kind 1 is an image, 3 a video
            selectedItems?.iterator()?.apply {
                // This removes non-images from the caller's own list in place, so the caller sees
                // it shrink.
                while (hasNext()) {
                    if (next().kind != 1) {
                        remove()
                    }
                }
            }

            // j walks selectedItems in step with items, so a selection only matches if it appears
            // in the same relative order. For items [A,B,C] and selected [C,A], C matches at j=0
            // but A is never reached, leaving only C selected.
            var j = 0
            var spacing = 0
            // This stays null when there is no selection, so the selection step is skipped.
            val selectedPositions =
                selectedItems?.size?.let { ArrayList<Int>(it) }

            val list = ArrayList<CollageFile>()
            items
                .forEach {
                    val path = it.path
                    val kind = it.kind
                    val isImage = kind == 1
                    val isVideo = kind == 3
                    if (isImage || isVideo) {
                        if (isImage) {
                            // Videos join the list, but only images count toward spacing.
                            spacing++
                        }
                        val fileId = FileIdFactory.create(it)
                        // The non-null assertion throws if an image or video has no path.
                        list.add(CollageFile(path!!, fileId, kind))
                        if (selectedItems != null && j < selectedItems.size &&
                            selectedItems[j].data.contentEquals(it.data)) {
                            // The recorded value is the position in the filtered collage list, not
                            // in items: for [document, img1, img2] with img2 selected, the
                            // position is 1.
                            selectedPositions?.add(list.size - 1)
                            j++
                        }
                    }
                }

            return CollageState().also {
                it.spacing = spacing
                it.items = list
                if (!selectedPositions.isNullOrEmpty()) {
                    it.selectAll(selectedPositions)
                    it.layout = PuzzleLayoutFactory.createLayouts(selectedPositions.size)[0]
                }
            }
        }
    }
}

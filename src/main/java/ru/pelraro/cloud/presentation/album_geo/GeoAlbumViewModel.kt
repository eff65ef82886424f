/*
 * Loads a geo album into a grouper and publishes it through a LiveData as loading, success or
 * error results. It also reports whether all files share one country code. load either builds the
 * grouper from a FileIdSource on the computation scheduler or reuses the held one with a new group
 * limit. Both paths share the single disposable field, so a new request cancels the previous one.
 * flushPending deletes queued items in the cloud, then removes their positions from the held
 * grouper.
 */
package ru.pelraro.cloud.presentation.album_geo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geo.countries.FileIdSource
import albums.gallery.GalleryAlbumLoader
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import outcome.LoadResult
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.album.files.AlbumGrouper
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.utils.RxSchedulers

class GeoAlbumViewModel : ViewModel() {

    private val photosLiveData = ForwardingLiveData<AlbumGrouper>()

    private val sameLocation = MutableLiveData<Boolean>()

    fun getPhotos() = photosLiveData

    fun getSameLocation() = sameLocation

    private val albumLoader = GalleryAlbumLoader()
    private var disposable: Disposable? = null
    private val flushDisposables = CompositeDisposable()

    private val pendingItems = mutableListOf<AlbumItem>()

    fun load(
        cursor: FileIdSource,
        blockPhotoLimit: Int,
        forceUpdate: Boolean,
    ) {
        // Reuse needs existing content; a forced update or the first call rebuilds from the
        // cursor.
        if (!forceUpdate && photosLiveData.content != null) {
            reloadBlock(blockPhotoLimit)
        } else {
            loadFromCursor(cursor, blockPhotoLimit)
        }
    }

    private fun loadFromCursor(cursor: FileIdSource, blockPhotoLimit: Int) {
        // Cancels any earlier load or reload so an older result cannot overwrite this one.
        disposable.disposeSafely()

        photosLiveData.postValue(LoadResult.loading())

        // checkSameLocation runs on the computation thread and only when loading succeeds; a
        // failed load leaves the flag untouched.
        disposable = albumLoader
            .loadAlbumFiles(cursor, blockPhotoLimit)
            .doOnSuccess { checkSameLocation(cursor) }
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { photosLiveData.postValue(LoadResult.success(it)) },
                { photosLiveData.postValue(LoadResult.error(it as Exception)) }
            )
    }

    /**
     * Compares each file's country code with the first non-null one, posting false at the first
     * mismatch and true otherwise, including for an empty source. For codes RU, RU, FR the loop
     * stops at index 2 and posts false.
     */
    private fun checkSameLocation(files: FileIdSource) {
        var code: String? = null
        for (i in 0 until files.size()) {
            if (code == null) {
                code = files.countryCodeAt(i)
            } else if (files.countryCodeAt(i) != code) {
                sameLocation.postValue(false)
                return
            }
        }
        sameLocation.postValue(true)
    }

    private fun reloadBlock(blockPhotoLimit: Int) {
        disposable.disposeSafely()

        photosLiveData.postValue(LoadResult.loading())
        disposable = Single
            .fromCallable {
                // Callers reach this only after load saw non-null content. With an unchanged limit
                // the grouper is returned as is; otherwise it is changed in place and its layer
                // set back to MONTH.
                photosLiveData.content!!.let {
                    if (it.groupLimit == blockPhotoLimit) {
                        photosLiveData.content
                    } else {
                        photosLiveData.content!!.apply {
                            groupLimit = blockPhotoLimit
                            setLayer(GalleryLayer.MONTH)
                        }
                    }
                }
            }
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { photosLiveData.postValue(LoadResult.success(it)) },
                { photosLiveData.postValue(LoadResult.error(it as Exception)) }
            )
    }

    private fun Disposable?.disposeSafely() {
        this?.dispose()
    }

    fun flushPending() {
        // Берём список из очереди, обнуляем очередь
        val toDelete = synchronized(pendingItems) {
            pendingItems.toList().also { list ->
                pendingItems.clear()
            }
        }

        // удаляем последовательно
        flushDisposables.add(Single.fromCallable {
            toDelete.map { it.fullCloudPath } // извлекаем пути файлов
        }
            .flatMap(PathDeleter())
            .ignoreElement()
            // после удаления обновляем альбом
            .andThen(
                Single.fromCallable {
                    // ignoreElement drops the deletion flag, so this update runs whether or not
                    // every delete succeeded; it is skipped only if deletion throws. Positions
                    // come from the same snapshot as the deleted paths.
                    photosLiveData.content!!.apply {
                        removeItems(toDelete.map { it.localDataPosition })
                        setLayer(GalleryLayer.MONTH)
                    }
                }
            )
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { photosLiveData.postValue(LoadResult.success(it)) },
                { photosLiveData.postValue(LoadResult.error(it as Exception)) }
            ))
    }

    /**
     * Yields true only if every delete succeeds; none stops at the first failed path, leaving
     * later paths in place. An empty list yields true.
     */
    private class PathDeleter : Function<List<String>, SingleSource<Boolean>> {
        override fun apply(paths: List<String>): SingleSource<Boolean> {
            return Single.fromCallable {
                CloudSdk.getInstance().let { sdk ->
                    paths.none {
                        !sdk.deleteSafe(it)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the current load or reload and drops flush subscriptions; clear keeps the
        // composite reusable.
        disposable.disposeSafely()
        flushDisposables.clear()
    }

    /**
     * Pairs an item's position in the grouper's data with its cloud path, the two keys
     * flushPending needs.
     */
    private class AlbumItem(val localDataPosition: Int, val fullCloudPath: String)
}

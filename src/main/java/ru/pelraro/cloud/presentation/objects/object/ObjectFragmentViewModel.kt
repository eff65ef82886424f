/*
 * Backs a screen for one object's files: it fetches the object's file list, resolves it to cloud
 * files through the node id repository, sorts them newest first and publishes the result.
 * `objects` turns that result into an AlbumFiles grid grouped by month. Unlinking, changing the
 * avatar and deleting the object each run in viewModelScope and report success or failure as
 * one-shot events queued with q. Image selection and deletion go to DeleteImagesHelperViewModel
 * and favourites go to FavouriteHelperViewModel, and onCleared clears both.
 */
package ru.pelraro.cloud.presentation.objects.`object`

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import favourites.FavouritesRepository
import images.AddImagesResult
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import operations.FavouritesOperationFiles
import resource.Resource
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer
import ru.pelraro.cloud.library.utils.livedata.MutableLiveEvent
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.album.files.AlbumFiles
import ru.pelraro.cloud.models.faces.Avatar
import ru.pelraro.cloud.models.objects.OperationResult
import ru.pelraro.cloud.models.objects.UpdateAvatarResult
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.livedata.ObservableValue
import ru.pelraro.cloud.presentation.livedata.map
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import ru.pelraro.cloud.utils.DeleteImagesHelperViewModel
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel
import ru.pelraro.cloud.utils.Preferences

class ObjectFragmentViewModel(
    private val repository: ObjectsRepository,
    private val nodeRepository: NodeIdRepository,
    favouritesRepository: FavouritesRepository
) : ViewModel() {
    /**
     * Holds the loaded state as a Resource of the sorted container; loadObjectImages writes it and
     * `objects` derives from it.
     */
    private val objectsLiveData = ObservableValue<CloudFileContainer>()

    /**
     * Every value mapped here gets a fresh AlbumFiles from toAlbumFiles, so a limit set earlier by
     * updatePhotoLimit is replaced by the default on the next emission.
     */
    val objects: LiveData<Resource<AlbumFiles>> = objectsLiveData
        .map { result -> result.toAlbumFiles() }

    private val unlinkResult = MutableLiveEvent<AddImagesResult>()

    private val avatarResult = MutableLiveEvent<UpdateAvatarResult>()

    private val deleteAlbumResult = MutableLiveEvent<OperationResult>()

    private var deleteImagesHelper = DeleteImagesHelperViewModel()

    private var favouriteHelper = FavouriteHelperViewModel(favouritesRepository)

    fun getFavouritesOperationsFiles(): MutableLiveData<FavouritesOperationFiles> =
        favouriteHelper.getFavouritesOperationsFilesLiveData()

    fun getDeleteAlbumLiveData(): MutableLiveData<OperationResult> = deleteAlbumResult

    fun getSelectedPositions(): LiveData<List<Int>> = deleteImagesHelper.getSelectedPositions()

    fun getUnlinkLiveData(): MutableLiveData<AddImagesResult> = unlinkResult

    fun getAvatarLiveData(): MutableLiveData<UpdateAvatarResult> = avatarResult

    /**
     * Only null counts as empty, so an error Resource counts as loaded.
     */
    fun isObjectsEmpty(): Boolean = objects.value == null

    /**
     * Sends each file's node id, with the album id as a string, to addNodesToObject; on success
     * the event carries only the positions.
     */
    fun unlinkPhotos(albumId: Long, files: List<CloudFile>, positions: List<Int>) {
        viewModelScope.launch {
            val fileIds = ArrayList<String>(files.size)
            files.forEach {
                fileIds.add(it.getNodeId())
            }
            val result = repository.addNodesToObject(albumId.toString(), fileIds)
            if (result.isSuccess) {
                unlinkResult.q(AddImagesResult(positions))
            }
            // On failure the event also carries the files and the exception, after the stack trace
            // is printed.
            result.onFailure { exception ->
                    exception.printStackTrace()
                    unlinkResult.q(AddImagesResult(files, positions, exception as Exception))
                }
        }
    }

    /**
     * With cache set and a current successful value, that value is set again instead of fetching,
     * which makes `objects` rebuild its AlbumFiles; otherwise the fetch has two steps, ids first,
     * then files.
     */
    fun loadObjectImages(objectId: String, cache: Boolean) {
        val current = objectsLiveData.value
        if (cache && current != null && current.isSuccess()) {
            objectsLiveData.setValue(current)
        } else {
            viewModelScope.launch {
                val result = repository.getObjectFiles(objectId)
                if (result.isSuccess) {
                    val list = result.getOrThrow()
                    val nodeIds = nodeRepository.getFiles(list)
                    // The comparator puts later dates first and undated files last, and two
                    // undated files compare equal; for example, dates 5, none and 9 come out as 9,
                    // 5, none.
                    if (nodeIds.isSuccess) {
                        // newest files first
                        nodeIds.getOrThrow()
                            .sortedWith(Comparator { o1, o2 ->
                                if (o1.date == null && o2.date == null) 0
                                else if (o1.date == null) 1
                                else if (o2.date == null) -1
                                else o2.date.time.compareTo(o1.date.time)
                            })
                            .let {
                                CloudFileContainer(it.toMutableList())
                                    .let { container ->
                                        objectsLiveData.postValue(Resource.success(container))
                                    }
                            }
                    }
                    // ensureActive throws if the scope was cancelled, so no error is posted after
                    // the view model is cleared; the safe cast leaves the exception null for a
                    // throwable that is not an Exception.
                    nodeIds.onFailure { error ->
                            ensureActive()
                            objectsLiveData.postValue(Resource.error(error as? Exception))
                        }
                } else {
                    // The first request failed, so the node lookup is skipped and its error is
                    // posted after the same cancellation check.
                    result.onFailure { error ->
                            ensureActive()
                            objectsLiveData.postValue(Resource.error(error as Exception))
                        }
                }
            }
        }
    }

    /**
     * On success the Avatar is built from the ids passed in, not from a value returned by the
     * repository.
     */
    fun updateAvatar(objectId: Long, nodeId: String, locale: String) {
        viewModelScope.launch {
            val result = repository.updateAvatar(objectId.toString(), nodeId, locale)
            if (result.isSuccess) {
                val avatar = Avatar(objectId.toString(), nodeId)
                avatarResult.q(UpdateAvatarResult(avatar))
            }
            result.onFailure { exception ->
                    avatarResult.q(UpdateAvatarResult(exception as Exception))
                }
        }
    }

    fun addToFavourites(files: List<CloudFile>) {
        favouriteHelper.addToFavourites(files)
    }

    fun deleteSelectedImages() {
        deleteImagesHelper.deleteSelectedImages()
    }

    /**
     * The single id is wrapped in a one-item list for deleteObjects; an OperationResult with null
     * signals success.
     */
    fun deleteAlbum(albumId: Long) {
        viewModelScope.launch {
            val result = repository.deleteObjects(listOf(albumId.toString()))
            if (result.isSuccess) {
                deleteAlbumResult.q(OperationResult(null))
            }
            result.onFailure { exception ->
                    deleteAlbumResult.q(OperationResult(exception as Exception))
                }
        }
    }

    fun removeFromFavourites(files: List<CloudFile>) {
        favouriteHelper.removeFromFavourites(files)
    }

    fun deleteImagesProgress() {
        deleteImagesHelper.deleteImagesProgress()
    }

    /**
     * Changes the current AlbumFiles in place and rebuilds it by month; nothing happens when there
     * is no value or it is an error.
     */
    fun updatePhotoLimit(photoLimit: Int) {
        if (objects.value != null) {
            if (objects.value!!.isSuccess()) {
                (objects.value!!.getData() as AlbumFiles).setPhotoLimit(photoLimit)
                (objects.value!!.getData() as AlbumFiles).build(GalleryLayer.MONTH)
            }
        }
    }

    /**
     * Both helpers are cleared after the base class so their own resources are released with this
     * view model.
     */
    public override fun onCleared() {
        super.onCleared()
        deleteImagesHelper.onCleared()
        favouriteHelper.onCleared()
    }

    /**
     * create ignores modelClass and always returns this view model, which is why the unchecked
     * cast warning is suppressed.
     */
    class Factory(
        private val objectsRepository: ObjectsRepository,
        private val nodeRepository: NodeIdRepository,
        private val favouritesRepository: FavouritesRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ObjectFragmentViewModel(objectsRepository, nodeRepository, favouritesRepository) as T
        }
    }

    companion object {

        /**
         * Error resources keep their exception and error data; any other state becomes an
         * AlbumFiles built with 25 when the large-grid preference is set, else 11, then filled
         * with the container and built by month.
         */
        private fun Resource<CloudFileContainer>.toAlbumFiles(): Resource<AlbumFiles> {
            return if (isError()) {
                Resource.failureOf(exception(), errorData())
            } else {
                Resource.success(
                    AlbumFiles(if (Preferences.getInstance().isLargeGrid()) 25 else 11).apply {
                        setContainer(this@toAlbumFiles.getData())
                        build(GalleryLayer.MONTH)
                    })
            }
        }
    }
}

/*
 * Backs a face detail screen. It loads the face's node IDs and then their files, sorts them newest
 * first with undated files last, and exposes them as AlbumFiles built from each fileContainer
 * value. Face edits (avatar, title, unlink, favourite, delete) each run in viewModelScope and
 * report progress through their own event field. FaceEditor is derived by switchMap from whatever
 * submitFace or submitFaceEditor last pushed. File-level favourites go through favouriteHelper,
 * which onCleared releases.
 */
package ru.pelraro.cloud.faces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.faces.data.model.FaceEditor
import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer
import ru.pelraro.cloud.library.utils.livedata.MutableLiveEvent
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.album.files.AlbumFiles
import ru.pelraro.cloud.models.faces.Avatar
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.objects.OperationResult
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.livedata.LiveDataTransformations
import ru.pelraro.cloud.presentation.livedata.LiveDataFactory
import ru.pelraro.cloud.presentation.livedata.SelectionLiveData
import ru.pelraro.cloud.presentation.livedata.ObservableValue
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.faces.content.ContentTimeCompare
import favourites.FavouritesRepository
import resource.Resource
import results.FavouriteState

class FaceDetailViewModel(
    private val facesRepository: FacesRepository,
    private val nodeRepository: NodeIdRepository,
    favouritesRepository: FavouritesRepository
) : ViewModel() {

    private val faceResourceInput = MutableLiveData<Resource<*>>()
    /**
     * switchMap only reacts while faceEditorLiveData has an active observer, so currentFaceEditor
     * reads a value that updates only while something observes it; a null from mapToFaceEditor
     * leaves the previous editor in place.
     */
    private val faceEditor = faceResourceInput.switchMap { mapToFaceEditor(it) }
    private val fileContainer = ObservableValue<CloudFileContainer>()
    /**
     * buildAlbumFiles makes a fresh AlbumFiles for each container value, so a re-emitted container
     * resets any span or layer set earlier by updateGalleryLayout.
     */
    private val albumFiles = LiveDataTransformations.map(fileContainer) { buildAlbumFiles(it) }

    @JvmField
    val objectsState = MutableLiveData<OperationResult>()

    val avatar: LiveData<Resource<Avatar>>
        get() = avatarState

    val title: LiveData<Resource<String>>
        get() = titleState

    val faceEditorLiveData: LiveData<FaceEditor>
        get() = faceEditor

    val currentFaceEditor: FaceEditor?
        get() = faceEditor.value

    fun getAlbumFiles(): LiveData<Resource<AlbumFiles>> = albumFiles

    /**
     * Reads the helper's LiveData on every access rather than caching it.
     */
    val favouritesOperations: MutableLiveData<FavouriteState>
        get() = favouriteHelper.getFavouritesOperationsFilesLiveData()

    val removeFavouriteState: LiveData<Resource<Void>>
        get() = removeFavouriteStateEvent

    private val selectionState = SelectionLiveData(false)

    /**
     * Exposes the selection read-only by casting selectionState.
     */
    @Suppress("UNCHECKED_CAST")
    val selection: LiveData<List<Int>>
        get() = selectionState as LiveData<List<Int>>

    val unlinkState: LiveData<Resource<Void>>
        get() = unlinkStateEvent

    val addFavouriteState: LiveData<Resource<Void>>
        get() = addFavouriteStateEvent

    private val avatarState = MutableLiveEvent<Resource<Avatar>>()
    private val titleState = MutableLiveEvent<Resource<String>>()
    private val unlinkStateEvent = MutableLiveEvent<Resource<Void>>()
    private val addFavouriteStateEvent = MutableLiveEvent<Resource<Void>>()
    private val removeFavouriteStateEvent = MutableLiveEvent<Resource<Void>>()
    private var favouriteHelper = FavouriteHelperViewModel(favouritesRepository)

    /**
     * With useCache, a successful container is re-emitted instead of reloaded; a failed or missing
     * one triggers a fresh two-step load.
     */
    fun loadFaceMediaDetail(faceId: String, useCache: Boolean) {
        val cfc = fileContainer.value
        if (useCache && cfc != null && cfc.isSuccess()) {
            fileContainer.setValue(cfc)
        } else
            viewModelScope.launch {
                facesRepository.loadFaceNodeIds(faceId)
                    .onSuccess { filesList ->
                        nodeRepository.loadFiles(filesList)
                            .onSuccess {
                                // Nulls compare equal to each other and after any dated file.
                                // Dated files pass (o2, o1), reversing ContentTimeCompare's order.
                                // Example: times 100, null, 200 become 200, 100, null.
                                CloudFileContainer(
                                    it.sortedWith(Comparator { o1, o2 ->
                                        if (o1.date == null && o2.date == null) 0
                                        else if (o1.date == null) 1
                                        else if (o2.date == null) -1
                                        else ContentTimeCompare.compare(o2.date!!.time, o1.date!!.time)
                                    }).toMutableList()
                                ).let {
                                    // postValue delivers on the main thread, so two quick posts
                                    // may collapse to the later one.
                                    fileContainer.postValue(Resource.success(it))
                                }
                            }
                            .onFailure {
                                // cancel() only marks this coroutine cancelled. The next line has
                                // no suspension point, so the failure is still posted. The same
                                // pattern appears in every handler below.
                                cancel()
                                // A Throwable that is not an Exception becomes a failure with a
                                // null exception.
                                fileContainer.postValue(Resource.failure(it as? java.lang.Exception))
                            }
                    }.onFailure {
                        cancel()
                        fileContainer.postValue(Resource.failure(it as? java.lang.Exception))
                    }
            }
    }

    /**
     * Empties the selection and leaves selection mode, unlike resetSelection, which keeps the
     * selected items.
     */
    fun clearSelection() {
        selectionState.apply {
            clear()
            setSelectionMode(false)
        }
    }

    /**
     * Unmarks the face itself as a one-element list, while removeFavouriteFiles handles individual
     * files through the helper.
     */
    fun removeFavourite(id: String) {
        viewModelScope.launch {
            removeFavouriteStateEvent.setValue(Resource.loading())

            facesRepository.setFavourite(ids = listOf(id), toFavourite = false)
                .onSuccess {
                    removeFavouriteStateEvent.setValue(Resource.complete())
                }
                .onFailure {
                    cancel()
                    removeFavouriteStateEvent.setValue(Resource.failure(it as? java.lang.Exception))
                }
        }
    }

    /**
     * Both submit methods feed the same input, so the most recent call decides the editor.
     */
    fun submitFaceEditor(faceEditor: FaceEditor) {
        faceResourceInput.setValue(Resource(0, faceEditor, null))
    }

    fun submitFace(face: Face) {
        faceResourceInput.setValue(Resource(0, face, null))
    }

    /**
     * A Face is wrapped in a new FaceEditor, an editor passes through unchanged, and any other
     * data yields null.
     */
    private fun mapToFaceEditor(resource: Resource<*>) = when {
        resource.data() is Face -> LiveDataFactory.of(FaceEditor(resource.data() as Face))
        resource.data() is FaceEditor -> LiveDataFactory.of(resource.data() as FaceEditor)
        else -> null
    }

    /**
     * Acts only on a successful AlbumFiles and mutates it in place without setting a new LiveData
     * value. With grid enabled, span is 21 in landscape and 25 otherwise; without grid it is 22.
     */
    fun updateGalleryLayout(isLandscape: Boolean) {
        if (albumFiles.value?.isSuccess() == true) {
            albumFiles.value!!.data().setSpan(
                if (Preferences.getInstance().isGalleryGridEnabled()) {
                    if (isLandscape) 21 else 25
                } else {
                    22
                }
            )
            albumFiles.value!!.data().setLayer(GalleryLayer.MONTH)
        }
    }

    /**
     * A failure keeps the exception and error data. Success always starts at span 25 or 22,
     * because the landscape 21 comes only from updateGalleryLayout.
     */
    private fun buildAlbumFiles(it: Resource<CloudFileContainer>): Resource<AlbumFiles> {
        return if (it.isFailure()) {
            Resource.failureOf(it.exception(), it.errorData())
        } else {
            AlbumFiles(span = if (Preferences.getInstance().isGalleryGridEnabled()) 25 else 22).apply {
                setContainer(it.data())
                setLayer(GalleryLayer.MONTH)
            }.let {
                Resource.success(it)
            }
        }
    }

    /**
     * Sends only node IDs and does not reload the file list, so callers must call
     * loadFaceMediaDetail again to see the change.
     */
    fun unLinkPhotos(faceId: String, cloudFiles: List<CloudFile>) {
        viewModelScope.launch {
            unlinkStateEvent.setValue(Resource.loading())
            facesRepository.unlinkNodes(faceId, cloudFiles.map { it.nodeId() })
                .onSuccess {
                    unlinkStateEvent.setValue(Resource.complete())
                }.onFailure {
                    cancel()
                    unlinkStateEvent.setValue(Resource.failure(it as? java.lang.Exception))
                }
        }
    }

    /**
     * Public so that callers outside the ViewModel framework can trigger the same cleanup.
     */
    public override fun onCleared() {
        super.onCleared()
        selectionState.release()
        favouriteHelper.onCleared()
    }

    /**
     * Marks the face as favourite; the loading event is set before the repository call, then
     * complete or failure replaces it.
     */
    fun addFavourite(id: String) {
        viewModelScope.launch {
            addFavouriteStateEvent.setValue(Resource.loading())
            facesRepository.setFavourite(listOf(id), true)
                .onSuccess {
                    addFavouriteStateEvent.setValue(Resource.complete())
                }.onFailure {
                    cancel()
                    addFavouriteStateEvent.setValue(Resource.failure(it as? java.lang.Exception))
                }
        }
    }

    fun addFavouriteFiles(files: List<CloudFile>) {
        favouriteHelper.addToFavourites(files)
    }

    fun removeFavouriteFiles(files: List<CloudFile>) {
        favouriteHelper.removeFromFavourites(files)
    }

    /**
     * On success the Avatar is built from the id and source the repository returned, not from
     * nodeId.
     */
    fun changeAvatar(faceId: String, nodeId: String) {
        viewModelScope.launch {
            avatarState.setValue(Resource.loading())
            facesRepository.changeAvatar(faceId, nodeId)
                .onSuccess {
                    avatarState.setValue(Resource.success(Avatar(it.id(), it.source())))
                }.onFailure {
                    cancel()
                    avatarState.setValue(Resource.failure(it as? java.lang.Exception))
                }
        }
    }

    /**
     * On success the event carries the requested title, not a value read back from the repository.
     */
    fun changeTitle(faceId: String, title: String) {
        viewModelScope.launch {
            titleState.setValue(Resource.loading())
            facesRepository.changeTitle(faceId, title)
                .onSuccess {
                    titleState.setValue(Resource.success(title))
                }.onFailure {
                    cancel()
                    titleState.setValue(Resource.failure(it as? java.lang.Exception))
                }
        }
    }

    fun resetSelection() {
        selectionState.setSelectionMode(false)
    }

    /**
     * Unlike the other operations, this emits no loading state. OperationResult(null) signals
     * success, and a non-null exception signals failure.
     */
    fun deleteAlbum(faceId: String) {
        viewModelScope.launch {
            facesRepository.deleteFaces(listOf(faceId))
                .onSuccess {
                    objectsState.setValue(OperationResult(null))
                }.onFailure {
                    cancel()
                    objectsState.setValue(OperationResult(it as? Exception))
                }
        }
    }

    /**
     * create ignores modelClass and always returns a FaceDetailViewModel cast to T.
     */
    class FaceDetailViewModelFactory(
        private val facesRepository: FacesRepository,
        private val nodeRepository: NodeIdRepository,
        private val mFavouritesRepository: FavouritesRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FaceDetailViewModel(facesRepository, nodeRepository, mFavouritesRepository) as T
    }
}

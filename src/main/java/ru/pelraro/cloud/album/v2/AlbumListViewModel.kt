/*
 * Holds the album list screen's state: a LiveData with the current album list resource, an
 * optional selection container, and one-shot favourite results. Lists are built on the IO
 * dispatcher from GallerySnapshot data. While the list LiveData is observed, any CloudSdk tracker
 * invalidation rebuilds it. Banner expansion, collage and flat-cursor views are all derived from
 * the current Success value. Many public methods throw IllegalStateException unless a list has
 * loaded or selection mode is on, so a successful requestAlbumList or forceAlbumList must come
 * first, and startSelectionMode must come before selection calls.
 */
package ru.pelraro.cloud.album.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.library.utils.livedata.MutableLiveEvent
import ru.pelraro.cloud.lmdb.AlbumBanner
import ru.pelraro.cloud.lmdb.AlbumKey
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.AlbumSelectionContainer
import ru.pelraro.cloud.lmdb.AlbumSelectionMode
import ru.pelraro.cloud.lmdb.AlbumSelectionStorage
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.CollageAlbumList
import ru.pelraro.cloud.lmdb.FlatAlbumCursor
import ru.pelraro.cloud.lmdb.GalleryKey
import ru.pelraro.cloud.lmdb.LmdbNode
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.Resource

/**
 * Implements AlbumSelectionMode and AlbumSelectionStorage. It forwards item-level selection
 * queries and changes to the current container, and keeps the mode's on/off state itself.
 */
class AlbumListViewModel : ViewModel(), AlbumSelectionMode, AlbumSelectionStorage {

    private val gallerySnapshot: GallerySnapshot = GallerySnapshot.getInstance()

    private val selectionData: MutableLiveData<AlbumSelectionContainer> = MutableLiveData()

    /**
     * Gives null while selection mode is off. requestAlbumList compares this id with the one it
     * was asked to restore, so a selection that is already active is not restored again.
     */
    private val selectionIdData: LiveData<Long?> =
        selectionData.map { snapshot ->
            when (snapshot) {
                null -> null
                else -> snapshot.selectionId
            }
        }

    /**
     * Registers the tracker observer only while someone observes the list. If the shown list is at
     * FAVOURITE level when observation resumes, it is rebuilt so favourite changes made elsewhere
     * appear. getInstanceOrNull lets removal run even when no SDK instance exists.
     */
    private val albumListData = object : MutableLiveData<Resource<AlbumList>>() {
        override fun onActive() {
            CloudSdk.getInstance().addObserver(lmdbObserver)

            val res = value
            if ((res is Resource.Success<AlbumList>) &&
                (res.data?.albumLevel == AlbumLevel.FAVOURITE)
            ) {
                reloadAlbumList()
            }
        }

        override fun onInactive() {
            CloudSdk.getInstanceOrNull()?.removeObserver(lmdbObserver)
        }
    }

    /**
     * remainingKeys is non-null only when isFailed is true. It then holds the keys whose favourite
     * change did not apply.
     */
    data class FavouriteResult(
        val isAdded: Boolean,
        val isFailed: Boolean,
        val remainingKeys: List<AlbumKey>?
    )

    private val favouriteResultData = MutableLiveEvent<FavouriteResult>()

    /**
     * Shared by reloadAlbumList, forceAlbumList and requestAlbumList. The first two cancel the
     * previous job, so an older load cannot overwrite a newer one.
     */
    private var reloadJob: Job? = null
    private val lmdbObserver = object : LmdbTracker.Observer() {
        override fun onInvalidated(path: String, msg: String) {
            reloadAlbumList()
        }
    }

    /**
     * Returns early during selection mode, so the keys held by the selection keep matching the
     * shown list. It also needs a current Success and rebuilds at that list's album level. A
     * failed rebuild is dropped and the old list stays.
     */
    private fun reloadAlbumList() {
        if (isSelectionMode()) return
        val res = albumListData.value
        if (res !is Resource.Success<AlbumList>) return
        val albumList = res.data ?: return
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            val newRes = withContext(Dispatchers.IO) {
                try {
                    // A result that is not a Billet makes the cast throw. That ends up as a
                    // Failure, which is then ignored below.
                    val gallery = gallerySnapshot.getAlbumList() as AlbumList.Billet
                    val result = AlbumList.create(gallery, albumList.albumLevel).also {
                        tagTransformation(it, 1)
                    }
                    Resource.Success(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Resource.Failure(e)
                }
            }
            if (newRes !is Resource.Success<AlbumList>) return@launch
            albumListData.value = newRes
        }
    }

    /**
     * The current list is read on the caller's thread and throws if none is loaded. The expansion
     * runs on IO, hence postValue. Unlike a reload, a failure here replaces the list with a
     * Failure.
     */
    fun expandWeekBanner(bannerIndex: Int) {
        val list = requireAlbumList()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val newList = AlbumList.expandWeekBanner(list, bannerIndex).also {
                    tagTransformation(it, 2)
                }
                albumListData.postValue(Resource.Success(newList))
            } catch (e: Exception) {
                albumListData.postValue(Resource.Failure(e))
            }
        }
    }

    /**
     * Loads twice with force set. If the first load fails, the current list is emitted again,
     * which needs an existing Success. The second result is always emitted, including a Failure.
     */
    fun forceAlbumList(albumLevel: AlbumLevel) {
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            val firstRes = loadAlbumList(albumLevel, true)
            if (firstRes is Resource.Success<AlbumList>) {
                albumListData.value = firstRes
            } else {
                albumListData.value = Resource.Success(requireAlbumList())
            }
            val secondRes = loadAlbumList(albumLevel, true)
            albumListData.value = secondRes
        }
    }

    fun getAlbumListLiveData(): LiveData<Resource<AlbumList>> = albumListData

    fun getFavouriteResultLiveData(): LiveData<FavouriteResult> = favouriteResultData

    fun getCollageList(): CollageAlbumList {
        val list = requireAlbumList()
        return AlbumList.transformToCollageList(list)
    }

    fun getFlatCursor(rootBannerIndex: Int): FlatAlbumCursor {
        val list = requireAlbumList()
        return AlbumList.transformToFlatCursor(list, rootBannerIndex)
    }

    fun getSelectionIdLiveData(): LiveData<Long?> = selectionIdData

    fun getSelectedAlbumKeys(): List<AlbumKey> = requireSelectionContainer().albumKeys

    /**
     * Needs exactly one selected item and a node for its key in the current list. The parent path
     * comes from that same list.
     */
    fun getSelectedCloudFile(): CloudFile {
        val selection = requireSelectionContainer()
        check(selectedNumber == 1)
        val albumKey = selection.firstItem
        val albumList = requireAlbumList()
        val node = checkNotNull(albumList.getNodeByKey(albumKey))
        val parent = albumList.getParentPath(node)
        return asCloudFile(node, parent)
    }

    fun toggleBannerSelection(rootBannerIndex: Int, banner: AlbumBanner) {
        // The new state is the opposite of the banner's own key state. It is then applied to every
        // item under the banner.
        val isSelected = !isItemSelected(banner.getId())
        val selection = requireSelectionContainer()
        setBannerSelected(rootBannerIndex, isSelected, selection)
    }

    /**
     * Takes the selection as a parameter because startSelectionMode(rootIndex, banner) calls this
     * before selectionData holds the container. The list is captured now, so a later change to
     * albumListData does not affect which items are marked.
     */
    private fun setBannerSelected(
        rootBannerIndex: Int,
        isSelected: Boolean,
        selection: AlbumSelectionContainer
    ) {
        val oldAlbumList = requireAlbumList()
        viewModelScope.launch {
            val newAlbumList = withContext(Dispatchers.IO) {
                // A collapsed banner is expanded first so that getBannerItems can return its
                // items. The tag 2 marks the list as produced by an expansion.
                if (!oldAlbumList.isBannerExpanded(rootBannerIndex)) {
                    AlbumList.expandWeekBanner(
                        oldAlbumList,
                        rootBannerIndex
                    ).also { tagTransformation(it, 2) }
                } else {
                    oldAlbumList
                }
            }
            val nodeKeys = withContext(Dispatchers.IO) {
                val banner = newAlbumList.get(rootBannerIndex) as AlbumBanner
                newAlbumList.getBannerItems(rootBannerIndex).map {
                    val key = it.getId()
                    // Writes into each key's extras in place: the banner timestamp, the banner
                    // node count, and whether the item is a favourite.
                    key.getExtra().apply {
                        putLong("extra_banner_ts", banner.id.ts)
                        putInt("extra_banner_nodes", banner.nodes)
                        putBoolean("extra_node_is_favourite", it.isFavourite)
                    }
                    key
                }
            }
            // Runs back on the main dispatcher after the IO blocks, so the container is changed
            // outside the IO threads.
            nodeKeys.forEach {
                if (isSelected) {
                    selection.setItemSelected(it)
                } else {
                    selection.setItemUnselected(it)
                }
            }
            // Posted even when the banner was already expanded and the list is the same object.
            albumListData.postValue(Resource.Success(newAlbumList))
        }

    }

    override val selectedNumber: Int get() = requireSelectionContainer().selectedNumber

    override fun isSelectedFavourite(): Boolean = requireSelectionContainer().isSelectedFavourite()

    override fun isSelectionMode(): Boolean = selectionData.value != null

    override fun isItemSelected(id: AlbumKey): Boolean = requireSelectionContainer().isItemSelected(id)

    override fun setItemFlip(id: AlbumKey): Boolean = requireSelectionContainer().setItemFlip(id)

    override fun setItemSelected(id: AlbumKey): Boolean = requireSelectionContainer().setItemSelected(id)

    override fun setItemUnselected(id: AlbumKey): Boolean = requireSelectionContainer().setItemUnselected(id)

    override fun startSelectionMode() {
        check(!isSelectionMode())
        // The start time in milliseconds serves as the selection id. persistGallerySelection later
        // saves under this id.
        val selectionId = System.currentTimeMillis()
        selectionData.value = AlbumSelectionContainer.create(selectionId)
    }

    override fun startSelectionMode(rootIndex: Int, banner: AlbumBanner) {
        check(!isSelectionMode())
        val selectionId = System.currentTimeMillis()
        val selection = AlbumSelectionContainer.create(selectionId).also {
            setBannerSelected(rootIndex, true, it)
        }
        // Posted rather than set, so isSelectionMode can still return false just after this call.
        // The banner items are added to the container by the coroutine above.
        selectionData.postValue(selection)
    }

    override fun startSelectionMode(id: AlbumKey) {
        check(!isSelectionMode())
        val selectionId = System.currentTimeMillis()
        selectionData.value = AlbumSelectionContainer.create(selectionId).apply {
            setItemSelected(id)
        }
    }

    override fun stopSelectionMode() {
        check(isSelectionMode())
        selectionData.value = null
    }

    /**
     * Cancels any earlier favourite job. Each key becomes a GalleryKey from its id and ts. For
     * example, with three keys where one setFavourite returns false, the result is (isAdded, true,
     * [that key]). If all three succeed, it is (isAdded, false, null).
     */
    fun modifySelectedAsFavourites(keyList: List<AlbumKey>, isAdded: Boolean) {
        favouriteJob?.cancel()
        favouriteJob = viewModelScope.launch {
            val isFailed = withContext(Dispatchers.IO) {
                val remainingKeys = ArrayList<AlbumKey>()
                keyList.forEach {
                    val galleryKey = GalleryKey(it.id, it.ts)
                    if (!gallerySnapshot.setFavourite(galleryKey, isAdded)) {
                        remainingKeys.add(it)
                    }
                }
                remainingKeys.isNotEmpty() to remainingKeys
            }
            val result = FavouriteResult(isAdded, isFailed.first, isFailed.second.takeIf { isFailed.first })
            favouriteResultData.value = result
            // Has no effect while selection mode is on, because of the check at the start of
            // reloadAlbumList.
            reloadAlbumList()
        }
    }

    /**
     * Acts only when no value has ever been set. Loading is emitted at once, so later calls skip,
     * and a stored Failure is never retried here. With a non-null selectionId and a successful
     * load whose id differs from the active selection, the stored selection is restored against
     * the new list.
     */
    fun requestAlbumList(albumLevel: AlbumLevel, selectionId: Long?) {
        if (albumListData.value == null) {
            reloadJob = viewModelScope.launch {
                albumListData.value = Resource.Loading()
                val res = loadAlbumList(albumLevel, false)
                when {
                    (selectionId == null) -> albumListData.value = res

                    (res !is Resource.Success<AlbumList>) || (selectionId == getSelectionIdLiveData().value) -> albumListData.value = res

                    else -> {
                        // res is a Success here, because the earlier branch handled every other
                        // resource.
                        val selectionSnapshot = restoreSelectionContainer(selectionId, res.data!!)
                        albumListData.value = res
                        // If restoring fails, the list is shown without a selection and selection
                        // mode stays off.
                        if (selectionSnapshot != null) selectionData.value = selectionSnapshot
                    }
                }
            }
        }
    }

    private var favouriteJob: Job? = null

    /**
     * force is passed to loadAlbums. getOrThrow turns a failed load into an exception, which is
     * caught and returned as a Failure.
     */
    private suspend fun loadAlbumList(level: AlbumLevel, force: Boolean): Resource<AlbumList> = withContext(Dispatchers.IO) {
        try {
            val gallery = gallerySnapshot.loadAlbums(force).getOrThrow() as AlbumList.Billet
            val result = AlbumList.create(gallery, level).also {
                tagTransformation(it, 1)
            }
            Resource.Success(result)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Returns null when nothing is stored for the id or when restoring throws.
     */
    private suspend fun restoreSelectionContainer(selectionId: Long, albumList: AlbumList): AlbumSelectionContainer? = withContext(Dispatchers.IO) {
        try {
            val bytes = gallerySnapshot.getSelectionBytes(selectionId)
            bytes?.let { AlbumSelectionContainer.restore(selectionId, it, albumList) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Throws IllegalStateException when the value is unset, Loading, a Failure, or a Success with
     * null data.
     */
    private fun requireAlbumList(): AlbumList =
        albumListData.value.let { res ->
            check(res is Resource.Success<AlbumList>) { "Album list isn't set: res is $res" }
            checkNotNull(res.data)
        }

    private fun requireSelectionContainer(): AlbumSelectionContainer =
        checkNotNull(selectionData.value)

    /**
     * Does nothing outside selection mode. Otherwise it saves the container's bytes under its
     * selectionId.
     */
    fun persistGallerySelection() {
        val container = selectionData.value ?: return
        CloudSdk.getInstance().setGallerySelection(
            container.selectionId,
            container.dataAsByteArray()
        )
    }

    companion object {
        // Records in the list's extras which transformation produced it (1 - loaded, 2 - banner expanded)
        private fun tagTransformation(list: AlbumList, context: Int) {
            list.getExtras().putInt("extra_transformation_context", context)
        }
    }
}
